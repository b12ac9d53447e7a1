/*
 * Fragment counterpart of BaseActivity. onCreateView creates the presenter, binds it to the host
 * activity, inflates the layout into mRootView and then calls initView and loadData; onDestroy
 * unbinds the presenter.
 */
package com.example.tipapp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    public P mPresenter;
    public Activity mContext;
    protected abstract int initLayoutId();
    protected abstract void initView();
    protected abstract void loadData();
    protected abstract P initPresenter();
    protected View mRootView;
    protected ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = initPresenter();
        mContext = getActivity();
        if (mPresenter != null) {
            // A non-null host that is not a FragmentActivity makes this cast throw
            // ClassCastException.
            mPresenter.bindView(this, (FragmentActivity) mContext);
        }
        // attachToRoot is false because the fragment manager attaches the returned view;
        // subclasses find their views through mRootView.
        mRootView = inflater.inflate(initLayoutId(), container, false);
        initView();
        loadData();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unBindView();
    }
}
