/*
 * Runs the login screen. It checks that phone and password are non-empty and passes them to a
 * Loginpresenter, which reports back through the Loginview methods. On success it stores the token
 * and account fields in MMKV, opens MainActivity and finishes; on error it shows the message. It
 * also toggles password visibility and turns a quick double press of back into a jump to the home
 * screen.
 */
package com.example.tipapp.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tipapp.MainActivity;
import com.example.tipapp.R;
import com.example.tipapp.base.BaseActivity;
import com.example.tipapp.base.BasePresenter;
import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Loginbean;
import com.example.tipapp.presenter.ILoginpresenter;
import com.example.tipapp.presenter.Loginpresenter;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.view.Loginview;
import com.gyf.immersionbar.ImmersionBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Loginview {
    private EditText mLoginPhone;
    /**
     * 请输入密码
     */
    private EditText mLoginPass;
    /**
     * 显示密码
     */
    private TextView mLoginTf;
    /**
     * 登录
     */
    private TextView btLogin;
    /**
     * Created in loadData rather than returned from initPresenter (which returns null). A login
     * tap dereferences it, so loadData must have run first.
     */
    private ILoginpresenter loginpresenter;
    /**
     * 0 means the password is masked and 1 means it is shown in plain text.
     */
    private int tfType = 0;

    @Override
    protected void initView() {

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        mLoginPhone = findViewById(R.id.mLogin_phone);
        mLoginPass = findViewById(R.id.mLogin_pass);
        mLoginTf = findViewById(R.id.mLogin_tf);
        mLoginTf.setOnClickListener(this);
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        loginpresenter = new Loginpresenter(this);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login:
                // Only emptiness is checked, so text made only of spaces still goes through,
                // untrimmed.
                if (mLoginPhone.getText().toString().length() <= 0) {
                    Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u8d26\u53f7", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mLoginPass.getText().toString().length() <= 0) {
                    Toast.makeText(mContext, "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                    return;
                }

                loginpresenter.loadData(mLoginPhone.getText().toString(), mLoginPass.getText().toString());

                break;
            case R.id.mLogin_tf:
                if (tfType == 0) {
                    tfType = 1;
                    mLoginTf.setText("\u9690\u85cf\u5bc6\u7801");

                    // TYPE_CLASS_TEXT alone shows plain text; adding TYPE_TEXT_VARIATION_PASSWORD
                    // masks it again.
                    mLoginPass.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    mLoginTf.setText("\u663e\u793a\u5bc6\u7801");
                    tfType = 0;
                    mLoginPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }


    @Override
    public void showLoginData(Loginbean loginbean) {

        // These are the keys BindActivity reads to prefill its Alipay form, and the token is what
        // every authenticated request sends.
        MMKVUtils.put("token", loginbean.getData().getUserinfo().getToken());
        MMKVUtils.put("alipay_phone", loginbean.getData().getUserinfo().getZfbcard());
        MMKVUtils.put("alipay_real_name", loginbean.getData().getUserinfo().getRealname());
        MMKVUtils.put("user_mobile", loginbean.getData().getUserinfo().getMobile());

        // Finishing after starting MainActivity keeps back from returning to the login screen.
        startActivity(new Intent(this, MainActivity.class));

        finish();

    }

    @Override
    public void showLoginError(Errorbean errorbean) {
        Toast.makeText(mContext, "" + errorbean.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Time of the last back press that showed the hint; 0 means none yet.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms with firstTime 0 differs by more than 2000, so it shows
            // the hint and stores 10000. A press at 11500 differs by 1500 and opens the home
            // screen. The activity isn't finished, and the event is consumed either way.
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {

                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}
