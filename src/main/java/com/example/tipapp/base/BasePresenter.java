/*
 * Holds the page and activity a presenter serves; unBindView clears only the view, so mContext
 * stays set.
 */
package com.example.tipapp.base;

import android.app.Activity;

public class BasePresenter<V extends BaseView> {
     public V mView;
     public Activity mContext;

    /**
     * 关联页面和中介者
     */
    public void bindView(V view, Activity context) {
        this.mContext = context;
        mView = view;
    }

    /**
     * 解除关联
     */
    public void unBindView() {
        this.mView = null;
    }
}
