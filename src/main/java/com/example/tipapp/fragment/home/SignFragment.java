/*
 * Fetches one page of videos and shows each entry in a RecyclerView row that holds a video player.
 * onCreateView binds the list view and then starts the request. On a code-1 response the callback
 * replaces the fragment's data list and attaches a new VideoAdapter. That adapter reads the same
 * data field whenever it binds or counts rows, so the list and the adapter share that field as
 * their state. The lifecycle overrides add nothing beyond calling the superclass.
 */
package com.example.tipapp.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.iplayer.widget.VideoPlayer;
import com.android.iplayer.widget.WidgetFactory;
import com.example.tipapp.R;
import com.example.tipapp.dao.VideoList;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment keeps no arguments or saved state, so the empty constructor is all the fragment
 * manager needs when it recreates it.
 */
public class SignFragment extends Fragment {
    private RecyclerView mRv;
    /**
     * Sent as the page query value; no shown code changes it, so every request asks for page 1.
     */
    private int page = 1;


    public SignFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragement_sign, container, false);
        // mRv must be set before the request starts, because the response callback writes the
        // adapter into it.
        bindView(inflate);
        initView();
        return inflate;
    }

    private void bindView(View inflate) {
        mRv = inflate.findViewById(R.id.rv);

    }

    private void initView() {
        // The only place a load starts, so the list is fetched once per view creation and has no
        // refresh or paging.
        GetVideoList();
    }

    /**
     * Shared with VideoAdapter, which reads this field on every bind and count, not a copy taken
     * when the adapter was built.
     */
    private List<VideoList.Data> data = new ArrayList<>();

    /**
     * Sends the stored token, or "" when none is stored, with the current page and "2" as the type
     * query value of PreDev.videoList. On Android, Retrofit delivers the callback on the main
     * thread, so touching mRv there is allowed.
     */
    private void GetVideoList() {
        RetrofitUtilsI.pre()
                .videoList(MMKVUtils.get("token", "").toString(), String.valueOf(page), "2")
                .enqueue(new Callback<VideoList>() {
                    @Override
                    public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                        VideoList body = response.body();
                        // Retrofit gives a null body for non-2xx answers or an empty body. The
                        // method then returns and leaves the list as it was.
                        if (body == null) return;
                        if (body.getCode() == 1) {
                            // Replaces the list rather than appending to it, so only the latest
                            // answer's items are shown.
                            data = body.getData();
                            // When the answer carries no data, no adapter is attached and any
                            // adapter already on the list stays in place.
                            if (data != null) {
                                // A fresh adapter is attached on each success instead of notifying
                                // an existing one. Attaching it makes the list rebind every row
                                // from the new data.
                                mRv.setAdapter(new VideoAdapter());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoList> call, Throwable t) {

                    }
                });
    }

    /**
     * onResume, onPause and onDestroy only call the superclass and do nothing to the players in
     * the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A non-static inner class, so it can reach the fragment's data field and getLayoutInflater().
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's layout inflater with attachToRoot false, because RecyclerView
            // attaches row views itself.
            View inflate = getLayoutInflater().inflate(R.layout.video_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position lies in 0 to data.size()-1 because getItemCount reports data.size(). Each
            // bind builds a fresh default controller and sets the source to a fixed backend
            // address followed by the item's video file path. This happens whenever a recycled row
            // is rebound.
            VideoList.Data item = data.get(position);
            // 填充默认控制器
            WidgetFactory.bindDefaultControls(holder.mVideoPlayer.initController());
            // 设置播放地址
            holder.mVideoPlayer.setDataSource("https://backend.example/" + item.getVideo_file());
        }

        @Override
        public int getItemCount() {
            // Reads the current data field, so after the field is replaced the count follows the
            // new list.
            return data.size();
        }

        /**
         * Looks up every view once per created row, so a bind does not search the row's layout
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private VideoPlayer mVideoPlayer;
            private LinearLayout mViewLl;
            private ImageView mAvatar;
            private ImageView mLike;
            private TextView mLikeNum;
            private ImageView mComment;
            private TextView mCommentNum;
            private ImageView mStar;
            private TextView mStarNum;
            private ImageView mTranspond;
            private TextView mTranspondNum;
            private TextView mName;
            private TextView mContent;

            public ViewHolder(View itemView) {
                super(itemView);
                mVideoPlayer = itemView.findViewById(R.id.video_player);
                mViewLl = itemView.findViewById(R.id.view_ll);
                mAvatar = itemView.findViewById(R.id.avatar);
                mLike = itemView.findViewById(R.id.like);
                mLikeNum = itemView.findViewById(R.id.likeNum);
                mComment = itemView.findViewById(R.id.comment);
                mCommentNum = itemView.findViewById(R.id.commentNum);
                mStar = itemView.findViewById(R.id.star);
                mStarNum = itemView.findViewById(R.id.starNum);
                mTranspond = itemView.findViewById(R.id.transpond);
                mTranspondNum = itemView.findViewById(R.id.transpondNum);
                mName = itemView.findViewById(R.id.name);
                mContent = itemView.findViewById(R.id.content);
            }
        }
    }
}
