/*
 * Binds a list of ArticleList.DataDTO entries to follow_item rows, one row per entry. Each row
 * shows the title, a cover image, a circular avatar, the nickname and the like count. Image fields
 * hold paths that are joined to a fixed host prefix before loading. Tapping a row opens
 * DetailsActivity with the entry's id as the extra "wId".
 */
package com.example.tipapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.R;
import com.example.tipapp.activity.DetailsActivity;
import com.example.tipapp.dao.ArticleList;
import com.example.tipapp.utils.ImageUtils;

import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.Holder>{

    private List<ArticleList.DataDTO> arrayList;
    private Context context;

    /**
     * The caller's list is kept as given, not copied, so later changes to it show up once the
     * caller notifies the adapter.
     */
    public FollowAdapter(List<ArticleList.DataDTO> arrayList, Context context) {
        this.arrayList=arrayList;
        this.context=context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follow_item, parent, false);
        return new Holder(view);
    }

    /**
     * Converts dp to pixels: it multiplies by the screen density and adds 0.5 before the int cast,
     * which rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context,float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ArticleList.DataDTO dataDTO = arrayList.get(position);

        //绑定数据
        holder.mFollowTitle.setText(dataDTO.getTitle());

        // Cover and avatar fields are relative paths, so the same prefix is put in front of each
        // before it goes to the image loader.
        ImageUtils.ImageDefault(context,"https://media.example/"+dataDTO.getImage(),holder.mFollowImg);
        ImageUtils.ImageCircle(context,"https://media.example/"+dataDTO.getAvatar(),holder.img);
        holder.tv_name.setText(dataDTO.getNickname());
        // The like count is turned into a String, so setText shows the number as text.
        holder.like.setText(dataDTO.getLike()+"");
        holder.itemView.setTag(position);
        //实现view跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's dataDTO. Because every bind sets a new
                // listener, a recycled row always opens the entry it currently shows.
                Intent intent=new Intent(context,DetailsActivity.class);
                intent.putExtra("wId",dataDTO.getId());
                Log.d("TAG", "onClick: " + dataDTO.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView mFollowImg;
        private TextView mFollowTitle;
        private TextView tv_name;
        private TextView like;
        private ImageView img;


        public Holder(View itemView) {
            super(itemView);
            mFollowImg = itemView.findViewById(R.id.mFollow_img);
            mFollowTitle = itemView.findViewById(R.id.mFollow_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            like = itemView.findViewById(R.id.like);
            img = itemView.findViewById(R.id.img);


        }
    }
}
