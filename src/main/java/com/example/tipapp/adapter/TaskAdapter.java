/*
 * Shows Task entries in layout_newbie_task rows with a title, reward, subtitle, an icon and an
 * action button. The icon is a coin when the task's icons value is "coin" and a red envelope
 * otherwise. Finished tasks get a disabled button reading "已完成"; open tasks get an enabled button
 * with the task's towork text. Button taps go to the listener given at construction. The list
 * comes from the constructor or from initData, which swaps it and redraws every row.
 */
package com.example.tipapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.R;
import com.example.tipapp.dao.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder>{
    /**
     * Starts empty, so the adapter shows no rows until a list is passed in.
     */
    private List<Task> arrayList = new ArrayList<>();
    private Context context;
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Task bean, int position);
    }

    public TaskAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public TaskAdapter(List<Task> arrayList, OnItemClickListener onItemClickListener) {
        this.arrayList = arrayList;
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, since neither constructor receives one.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_newbie_task, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
        if (arrayList.isEmpty()){
            return;
        }

        final Task task = arrayList.get(position);
        holder.taskTitleText.setText(task.getTitle());
        holder.taskRewardText.setText(task.getReward());
        holder.taskSubtitleText.setText(task.getSubtitle());
        // equals is called on getIcons(), so each task needs a non-null icons value.
        if (task.getIcons().equals("coin")){
            holder.taskIcon.setImageResource(R.drawable.ic_task_coin);
        }else {
            holder.taskIcon.setImageResource(R.drawable.ic_red_envelope);
        }
        // Both branches set the enabled state and the text because holders are recycled. Otherwise
        // a disabled button from a finished task could carry over to an open one.
        if (task.isFinished()){
            holder.taskBtn.setText("已完成");
            holder.taskBtn.setEnabled(false);
        }else {
            holder.taskBtn.setEnabled(true);
            holder.taskBtn.setText(task.getTowork());
        }

        holder.taskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time (the reason the lint check is
                // suppressed), together with the bound task.
                onItemClickListener.onItemClick(task,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView taskTitleText;
        private ImageView taskIcon;
        private TextView taskRewardText;
        private TextView taskSubtitleText;
        private AppCompatButton taskBtn;

        public Holder(View itemView) {
            super(itemView);

            taskTitleText = itemView.findViewById(R.id.taskTitleText);
            taskIcon = itemView.findViewById(R.id.taskIcon);
            taskRewardText = itemView.findViewById(R.id.taskRewardText);
            taskSubtitleText = itemView.findViewById(R.id.taskSubtitleText);
            taskBtn = itemView.findViewById(R.id.taskBtn);
        }
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then rebinds all
     * rows, since no finer change is known.
     */
    public void initData(List<Task> list){
        arrayList = list;
        notifyDataSetChanged();
    }
}
