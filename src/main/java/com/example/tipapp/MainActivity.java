/*
 * Gates the home screen on a stored token, then builds four fragment pages with titles in matching
 * order and hands them to MyPagerAdapter. The bottom bar's tab list is built from the same titles,
 * so tab positions line up with pages, and selecting a tab only moves the pager.
 */
package com.example.tipapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.tipapp.activity.LoginActivity;
import com.example.tipapp.adapter.MyPagerAdapter;
import com.example.tipapp.databinding.ActivityMainBinding;
import com.example.tipapp.fragment.HomeFragment;
import com.example.tipapp.fragment.MessageFragment;
import com.example.tipapp.fragment.MyFragment;
import com.example.tipapp.fragment.TaskFragment;
import com.example.tipapp.utils.MMKVUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: four pages under a bottom tab bar. Without a stored token it sends the user to
 * LoginActivity instead, which comes back here after logging in.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty token value opens LoginActivity; finish drops this activity from the back
        // stack, and return skips building pages that would never be shown.
        if (MMKVUtils.get("token", "").toString().isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fragment order must match titles, because tab position i selects pager page i.
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(
                new HomeFragment(), new TaskFragment(), new MessageFragment(), new MyFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("首页", "任务", "消息", "我的"));
        binding.viewpage.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // With four pages, this limit keeps every page alive, so switching tabs does not rebuild a
        // page's view.
        binding.viewpage.setOffscreenPageLimit(fragments.size());

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new TabEntity(title));
        }
        binding.bottomBar.setTabData(tabs);
        binding.bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without scrolling across the pages in
                // between.
                binding.viewpage.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /** A bottom tab: its title only (the bar shows no icons). */
    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
