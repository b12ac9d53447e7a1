/*
 * Gives BaseFragment the message screen's layout and no presenter; its view setup and data loading
 * hooks do nothing.
 */
package com.example.tipapp.fragment;

import com.example.tipapp.R;
import com.example.tipapp.base.BaseFragment;
import com.example.tipapp.base.BasePresenter;

public class MessageFragment extends BaseFragment {

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
