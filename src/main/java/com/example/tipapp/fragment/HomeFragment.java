/*
 * Sets up the home screen's three swipeable pages, each under a titled tab, and a button that
 * opens PushActivity. initView fills two parallel lists of pages and titles, finds its views in
 * the inflated root, and hands the lists to MyPagerAdapter on the child fragment manager. The
 * TabLayout mirrors the ViewPager. Both tab selection and page selection reset the tab bar to
 * transparent and reapply a transparent status bar through ImmersionBar. onDestroy releases the
 * ImmersionBar state.
 */
package com.example.tipapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.tipapp.R;
import com.example.tipapp.activity.PushActivity;
import com.example.tipapp.adapter.MyPagerAdapter;
import com.example.tipapp.base.BaseFragment;
import com.example.tipapp.base.BasePresenter;
import com.example.tipapp.fragment.home.CaseFragment;
import com.example.tipapp.fragment.home.FollowFragment;
import com.example.tipapp.fragment.home.SignFragment;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends BaseFragment {



    /**
     * Parallel to list_Title: the fragment at index i is shown under the title at index i, so the
     * two addAll calls must keep the same order and length.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();

    private TabLayout mShou_tablayout;
    private ViewPager mShou_viewpager;
    private ImageView mHomeFbgl;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Collections.addAll(fragmentList, new FollowFragment(),new CaseFragment(),new SignFragment());
        Collections.addAll(list_Title, "推荐","记录","生活");



        mShou_tablayout = mRootView.findViewById(R.id.mShou_tablayout);
        mShou_viewpager = mRootView.findViewById(R.id.mShou_viewpager);
        mHomeFbgl = mRootView.findViewById(R.id.mHome_fbgl);


        // Pages are managed by this fragment's child manager, so they are put back into this
        // fragment's own pager whenever its view is made again.
        mShou_viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getContext(), fragmentList, list_Title));
        // Binding the tabs after the adapter is set lets TabLayout create its tabs from the
        // adapter's pages and their titles.
        mShou_tablayout.setupWithViewPager(mShou_viewpager);
        // With three pages the limit is 3, more than the two neighbours any page can have, so no
        // page's view is destroyed while swiping.
        mShou_viewpager.setOffscreenPageLimit(fragmentList.size());



        mShou_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mShou_tablayout.setBackgroundColor(Color.TRANSPARENT);
                ImmersionBar.with(requireActivity()).transparentStatusBar().init();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view from a tab that loses selection returns it to the tab's
                // default look.
                tab.setCustomView(null);//没有选中的隐藏
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        //ViewPager的页面滚动监听
        mShou_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mShou_tablayout.setBackgroundColor(Color.TRANSPARENT);
                ImmersionBar.with(getActivity()).transparentStatusBar().init();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点击发布跳转到活动页
        mHomeFbgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PushActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void loadData() {

    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases the ImmersionBar state tied to this fragment once it is destroyed.
        ImmersionBar.destroy(this);
    }


}
