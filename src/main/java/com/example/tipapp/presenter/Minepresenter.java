/*
 * Fetches the logged-in user's profile with the stored token and hands the outcome to the Mineview
 * given at construction. The service is taken once, in the constructor, from the shared
 * RetrofitUtils instance, so loadData can be called again to refresh without rebuilding anything.
 */
package com.example.tipapp.presenter;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Minebean;
import com.example.tipapp.model.RetrofitUtils;
import com.example.tipapp.model.Service;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.view.Mineview;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the logged-in user's profile; the answer reaches the view as Minebean on success (code 1)
 * or as Errorbean otherwise.
 */
public class Minepresenter implements IMinepresenter {
    private Mineview mineview;
    private Service service;

    public Minepresenter(Mineview mineview) {
        this.mineview = mineview;
        service = RetrofitUtils.getRetrofitUtils().getService();
    }

    @Override
    public void loadData() {
        // The request runs on a new thread and its answer is observed on the main thread, since
        // both view callbacks touch the UI; with no token stored the empty string is sent.
        service.mine(MMKVUtils.get("token", "").toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeanObserver<Minebean>(Minebean.class, "加载失败！") {
                    @Override
                    void onBean(Minebean minebean) {
                        mineview.showMineData(minebean);
                    }

                    @Override
                    void onRefusal(Errorbean errorbean) {
                        mineview.showMineError(errorbean);
                    }
                });
    }
}
