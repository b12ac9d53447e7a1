/*
 * Shows a feedback screen. Tapping the detail-feedback item opens PushActivity and closes this
 * screen. loadData creates a Minepresenter and starts loading at once. The presenter returns data
 * through Mineview: a result is turned into JSON with Gson and printed to standard output, not
 * shown on screen, and an error appears as a toast.
 */
package com.example.tipapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tipapp.R;
import com.example.tipapp.base.BaseActivity;
import com.example.tipapp.base.BasePresenter;
import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Minebean;
import com.example.tipapp.presenter.IMinepresenter;
import com.example.tipapp.presenter.Minepresenter;
import com.example.tipapp.view.Mineview;
import com.google.gson.Gson;

public class MypreActivity extends BaseActivity implements Mineview {

    /**
     * 其他细项反馈
     */
    private TextView mMypreFb;
    /**
     * Created in loadData, while initPresenter returns null.
     */
    private IMinepresenter iMinepresenter;

    @Override
    protected void initView() {

        mMypreFb = findViewById(R.id.mMypre_fb);
        mMypreFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MypreActivity.this, PushActivity.class);
                startActivity(intent);
                // Finishing means back from PushActivity doesn't return to this screen.
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

        iMinepresenter = new Minepresenter(this);
        iMinepresenter.loadData();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showMineData(Minebean minebean) {
        // The loaded data only goes to the log output; no view is updated.
        String s = new Gson().toJson(minebean);
        System.out.println("===" + s);
    }

    @Override
    public void showMineError(Errorbean errorbean) {
        Toast.makeText(mContext, "" + errorbean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mypre;
    }
}
