/*
 * Shows the user's profile screen: it loads the avatar and nickname from the server and routes
 * taps on its entries to other screens. onCreateView inflates the layout, bindView stores the
 * views in fields, and initView starts the profile request and registers this fragment as click
 * listener. onClick reads the saved token on every tap. Depending on the entry it opens
 * PresonalActivity for a result, opens WebActivity with a title and a page address that carries
 * the token, shows a dialog or shows a toast. Returning from PresonalActivity with request code 1
 * reloads the profile.
 */
package com.example.tipapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.tipapp.R;
import com.example.tipapp.activity.PresonalActivity;
import com.example.tipapp.activity.WebActivity;
import com.example.tipapp.bean.Minebean;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.presenter.IMinepresenter;
import com.example.tipapp.utils.DialogUtil;
import com.example.tipapp.utils.ImageUtils;
import com.example.tipapp.utils.MMKVUtils;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */
public class MyFragment extends Fragment implements View.OnClickListener{

    private ImageView ivSetting;
    private GifImageView ivUser;
    private TextView tvName;
    private LinearLayout contactInformationBtn,tvGeren,llDz, llFans, llFocus, llZp, llCreate, mMyDdzx, mMyYqhy, mMyScan, mMySjfx, mMyPthd,llHistory;
    private CardView cardView;
    private TextView yue_gr;
    private IMinepresenter minepresenter;

    /**
     * bindView must run before initView, since initView sets listeners on the fields bindView
     * fills; the view is inflated detached because the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_my, container, false);
        bindView(view);
        initView();
        return view;
    }

    /**
     * findViewById returns null for an id that fragment_my lacks, so any field initView uses would
     * then fail at its setOnClickListener call with a NullPointerException.
     */
    private void bindView(View view) {
        ivSetting = view.findViewById(R.id.iv_setting);
        ivUser = view.findViewById(R.id.iv_user);
        tvName = view.findViewById(R.id.tv_name);

        contactInformationBtn= view.findViewById(R.id.contactInformationBtn);

        llDz = view.findViewById(R.id.ll_dz);
        llFans = view.findViewById(R.id.ll_fans);
        llFocus = view.findViewById(R.id.ll_focus);
        llZp = view.findViewById(R.id.ll_zp);
        llCreate = view.findViewById(R.id.ll_create);
        tvGeren=view.findViewById(R.id.tv_geren);
        mMyDdzx = view.findViewById(R.id.mMy_ddzx);
        llHistory = view.findViewById(R.id.ll_history);
        mMyYqhy = view.findViewById(R.id.mMy_yqhy);
        mMyScan = view.findViewById(R.id.mMy_scan);
        mMySjfx = view.findViewById(R.id.mMy_sjfx);
        mMyPthd = view.findViewById(R.id.mMy_pthd);
        yue_gr=view.findViewById(R.id.yue_gr);
    }

    private void initView() {
        // The request is asynchronous, so listeners are registered immediately and the name and
        // avatar fill in when the response arrives.
        loadData();
        tvGeren.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        mMyDdzx.setOnClickListener(this);
        mMyYqhy.setOnClickListener(this);
        mMySjfx.setOnClickListener(this);
        mMyPthd.setOnClickListener(this);
        yue_gr.setOnClickListener(this);
        contactInformationBtn.setOnClickListener(this);
        mMyScan.setOnClickListener(this);
    }
    /**
     * Shared by every branch of onClick; each branch that navigates replaces it before use.
     */
    private Intent intent = null;
    @Override
    public void onClick(View v) {

        // Read on each tap so a token saved later is picked up; with none stored, the default
        // empty string leaves each page address ending in token=.
        String token = (String) MMKVUtils.get("token", "");

        switch (v.getId()) {
            case R.id.iv_setting://设置
                intent = new Intent(getContext(), PresonalActivity.class);
                // Request code 1 is the one onActivityResult checks to reload the profile after
                // the settings screen closes.
                startActivityForResult(intent, 1);

                break;
            case R.id.tv_geren://开通会员
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "开通会员");
                // The token is appended as it is to the query string of the H5 page, which
                // WebActivity receives together with its title.
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/charge/charge&token=" +token);
                startActivity(intent);
                break;
                case R.id.contactInformationBtn://联系信息
                    // requireContext, unlike getContext, throws IllegalStateException if the
                    // fragment is not attached.
                    DialogUtil.contactInformation(requireContext());
                    break;
            case R.id.mMy_ddzx://订单中心
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "订单中心");
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/order_info/order_info&token=" +token);
                startActivity(intent);
                break;
            case R.id.yue_gr://我的余额
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "我的余额");
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/my_balance/my_balance&token=" +token);
                startActivity(intent);
                break;
            case R.id.mMy_yqhy: //邀请好友
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "邀请好友");
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/invite_fri/invite_fri&token=" +token);
                startActivity(intent);
                break;
            case R.id.mMy_scan:
                Toast.makeText(getActivity(), "功能正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.mMy_sjfx:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "发布管理");
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/article_manage/article_manage&token=" +token);
                startActivity(intent);
                break;
            case R.id.mMy_pthd:
                intent = new Intent(getContext(), WebActivity.class);
                // Opens the same page with the same title as the mMy_sjfx branch above.
                intent.putExtra("title", "发布管理");
                intent.putExtra("url", "https://h5.webshop.example/?url=/pages/article_manage/article_manage&token=" +token);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on the
        // main thread, so onResponse can touch the views directly.
        RetrofitUtilsI.pre().myuserinfo(MMKVUtils.get("token", "").toString()).enqueue(new Callback<Minebean>() {
            @Override
            public void onResponse(Call<Minebean> call, Response<Minebean> response) {
                Minebean minebean = response.body();
                // Only a non-null body with code 1 updates the views, and only while the fragment
                // is added. Any other code, or a failed call, leaves the avatar and name as they were.
                if (minebean != null && minebean.getCode() == 1 && isAdded()) {
                    Log.d("TAG", "onResponse: " + minebean.getData().getAvatar());
                    // The avatar value is a path relative to the API host, so it is prefixed with
                    // the host before ImageUtils loads it into ivUser.
                    ImageUtils.ImageCircle(getActivity(), "https://api.webshop.example/" + minebean.getData().getAvatar(), ivUser);
                    tvName.setText(minebean.getData().getNickname());

                }
            }

            @Override
            public void onFailure(Call<Minebean> call, Throwable t) {

            }
        });
    }
    // 启动Activity结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the settings screen triggers a reload, and it does so whatever
        // the result code, so backing out also fetches the profile again.
        if(requestCode==1){
          loadData();
        }
    }



}
