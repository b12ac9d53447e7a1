package com.example.tipapp.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.example.tipapp.R;
import com.example.tipapp.adapter.FollowAdapter;
import com.example.tipapp.dao.ArticleList;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two-column article feed. Each fetch cycle loads two consecutive pages, an odd one then the even
 * one after it. A swipe or a LOAD event restarts the feed from page 1.
 */
public class FollowFragment extends Fragment {
    private FollowAdapter followAdapter;
    private RecyclerView mFollowRecy;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mSkeleton;
    private RecyclerViewSkeletonScreen show;
    /**
     * Any EventBus String equal to this value makes msg() reload the feed. All other strings are
     * ignored.
     */
    public static final String LOAD = "GAO_1";

    public FollowFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        mFollowRecy = view.findViewById(R.id.mFollow_recy);
        mFollowRecy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSkeleton = view.findViewById(R.id.skeleton);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 处理下拉刷新事件
                mSkeleton.setVisibility(View.VISIBLE);
                // 重新加载数据

                // 当数据加载完成后，调用setRefreshing(false)方法来停止刷新动画
                isLoading = true;
                // Resetting page and clearing data before the request makes the list restart from
                // page 1. isLoading stays true so the scroll listener cannot start a second load
                // while this one is running.
                page=1;
                data.clear();
                followAdapter.notifyDataSetChanged();
                GetArticleList();
            }
        });


        // The adapter keeps this exact list instance, so data must only be changed in place with
        // clear and addAll, never reassigned.
        followAdapter = new FollowAdapter(data, getActivity());
        mFollowRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nested scrolling on the refresh layout is switched off while the list is moving
                // and on again when a callback reports no movement.
                if (dx == 0&&dy==0) {
                    swipeRefreshLayout.setNestedScrollingEnabled(true);
                } else {
                    swipeRefreshLayout.setNestedScrollingEnabled(false);
                }
                // canScrollVertically(1) is false once the list is at its bottom. The isLoading
                // check stops every later scroll callback from queuing another request.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    loadMoreData();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        GetArticleList();

        return view;
    }

    private ArrayList<String> title = new ArrayList<>();
    /**
     * Shared by every request in the chain. Its parity decides whether another page is fetched
     * right away.
     */
    private int page = 1;
    private List<ArticleList.DataDTO> data=new ArrayList<>();
    /**
     * True from a load-more or refresh until onDataLoaded runs or the load fails. It stays false
     * through the first load, which makes that completion attach the adapter.
     */
    private boolean isLoading =false;

    // 加载更多数据的方法
    public void loadMoreData() {
        isLoading = true;
        // After a completed cycle page is even, so this makes it odd. Example: after the first
        // cycle page is 2, so load-more fetches 3 and then chains 4.
        page++;
        GetArticleList();
        Toast.makeText(getActivity(), "加载更多...", Toast.LENGTH_SHORT).show();
    }

    // 数据加载完成后的处理
    public void onDataLoaded(List<ArticleList.DataDTO> newItems) {
        // Clearing the flag lets the next scroll to the bottom trigger loading again.
        isLoading = false;
        followAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
    private void GetArticleList() {
        // An answer for a page other than the one now asked for is late: a refresh has restarted
        // the feed since it was sent, so it is dropped.
        int asked = page;
        // The token read from MMKV is sent as a header, with "" as the default. "10" goes into the
        // type query parameter.
        RetrofitUtilsI.pre()
                .articlelist(MMKVUtils.get("token","").toString(),String.valueOf(page),"10")
                .enqueue(new Callback<ArticleList>() {
                    @Override
                    public void onResponse(Call<ArticleList> call, Response<ArticleList> response) {
                        if (asked != page) return;
                        ArticleList body = response.body();
                        // Only code 1 appends data. Any other answer ends the load as a failure
                        // does.
                        if (body != null && body.getCode().equals(1)) {
                            data.addAll(body.getData());
                                // 奇数页时继续请求下一页，每次加载两页
                                if (page % 2 != 0) {
                                    // An odd page just arrived, so the next page is fetched before
                                    // the UI is updated. Example: page 1 done, page 2 requested.
                                    ++page;
                                    GetArticleList();
                                } else {
                                    // isLoading tells a load-more or refresh apart from the first
                                    // load.
                                    if(isLoading) {
                                        onDataLoaded(body.getData());
                                        mSkeleton.setVisibility(View.GONE);
                                    }else {
                                        // The adapter is attached only when the first cycle
                                        // finishes or fails. Later cycles notify the adapter
                                        // instead.
                                        mFollowRecy.setAdapter(followAdapter);
                                        mSkeleton.setVisibility(View.GONE);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            } else {
                                onFailure(call, null);
                            }
                        }

                    // The load ends: the flag, the spinner and the skeleton are reset, and page
                    // steps back so that the next load asks for the failed page again. A failed
                    // first load attaches the empty list, so that a pull can refresh it.
                    @Override
                    public void onFailure(Call<ArticleList> call, Throwable t) {
                        if (asked != page) return;
                        isLoading = false;
                        page--;
                        if (mFollowRecy.getAdapter() == null) mFollowRecy.setAdapter(followAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                        mSkeleton.setVisibility(View.GONE);
                        Toast.makeText(mFollowRecy.getContext(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msg(String event) {
        if (event.equals(LOAD)){
            // The spinner is started from code because no swipe gesture triggered this reload.
            swipeRefreshLayout.setRefreshing(true);
           page=1;
            mSkeleton.setVisibility(View.VISIBLE);
            data.clear();
            followAdapter.notifyDataSetChanged();
            isLoading=true;
            GetArticleList();
        }
    }
    /**
     * Registration here is paired with unregistering in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        //取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
