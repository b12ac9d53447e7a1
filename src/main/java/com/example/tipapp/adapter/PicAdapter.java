/*
 * Shows a list of picture entries given as strings, with a delete icon on each entry. An entry
 * equal to the resource name of add_pic_icon is the "add picture" slot: it is drawn with the
 * tupianxuanze image and never gets a delete icon. Every other entry is loaded as an image path.
 * Taps on the picture and on the delete icon go to the two listeners with the row's current layout
 * position. The static flag is compared with the deleted position, and on a match
 * PushActivity.flag is reset.
 */
package com.example.tipapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.R;
import com.example.tipapp.activity.PushActivity;
import com.example.tipapp.utils.ImageUtils;

import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.MyViewHolder> {
    private Context context;
    /**
     * Static, so one value is shared by every PicAdapter instance. It is only compared with a
     * deleted position.
     */
    public static int flag;
    private List<String> ml;
    private OnItemClickListener onItemClickListener;

    private OnClickDelete onClickDelete;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public PicAdapter(Context ctx, List<String> ml) {
        context = ctx;
        // The list is held by reference: the owner adds or removes entries and notifies the
        // adapter itself.
        this.ml = ml;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // getResourceName returns the full "package:type/entry" name, so the placeholder is
        // matched by plain string equality with that full name.
        if (ml.get(position).equals(context.getResources().getResourceName(R.drawable.add_pic_icon))) {
            ImageUtils.ImageIntDefault(context,context.getResources().getDrawable(R.mipmap.tupianxuanze),holder.iv_image);

        } else {
            ImageUtils.ImageDefault(context,ml.get(position),holder.iv_image);

        }

        // With one entry or none, the delete icon is hidden even when that single entry is a real
        // picture.
        if (ml.size() <= 1) {
            // 如果只有添加图片时,deleteImage不显示
            holder.iv_delete.setVisibility(View.GONE);
        } else {

            String resName = context.getResources().getResourceName(R.drawable.add_pic_icon);
            if (ml.get(position).equals(resName)) {
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }

        }

        // 如果item的点击监听不为空
        if (onItemClickListener != null) {
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays right after earlier entries are removed.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.iv_image, pos);
                }
            });
        }
        if (onClickDelete != null) {
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tb", "身份证删除-----------------------------------");
                    int pos = holder.getLayoutPosition();
                    // If the deleted row is the one flag points at, PushActivity.flag is reset to
                    // 0 before the delete callback runs.
                    if (pos==flag){
                        PushActivity.flag=0;
                    }


                    onClickDelete.myClickDelete(pos);
                }
            });
        }
    }

    public interface OnClickDelete {
        void myClickDelete(int pos);
    }

    public void setOnClickDelete(OnClickDelete onClickDelete) {
        this.onClickDelete = onClickDelete;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never called on it.
        if ( ml != null && ml.size() != 0) {
            return ml.size() ;
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image, iv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
