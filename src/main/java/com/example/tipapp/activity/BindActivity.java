/*
 * Runs one screen in one of two modes, picked by the "title" intent extra: editing the nickname
 * (one input) or binding an Alipay account (real name, account, mobile number, SMS code). onCreate
 * binds the views first and then configures them for the mode. Button taps arrive through the
 * public onClick, which validates the input and hands off to setUserInfo, getCode or bindZfb. Each
 * of those sends a token-authenticated Retrofit call and reacts on the response. getCode starts a
 * Timer-driven countdown on the code button. bindZfb saves the bound details in MMKV under the
 * same keys initView reads, so the next visit prefills and locks the form.
 */
package com.example.tipapp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.tipapp.R;
import com.example.tipapp.dao.Common;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.MMKVUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView mTitle;
    private LinearLayout mInputLl1;
    private TextView mInputTitle;
    private EditText mInput1;
    private LinearLayout mInputLl2;
    private EditText mInput2;
    private LinearLayout mInputLl3;
    private EditText mInput3;
    private TextView mBtn;
    private TextView mCodeBtn;
    private LinearLayout mInputLl4;
    private EditText mInput4;

    /**
     * Set once in initView from the intent; both initView and onClick compare it to fixed strings
     * to choose the mode, so the caller must always supply this extra.
     */
    private String title;
    /**
     * Drives the current code-button countdown; each countdown gets a new Timer and CountDownTask,
     * since a cancelled Timer or an already scheduled TimerTask can't be scheduled again.
     */
    private Timer timer;
    /**
     * Seconds left on the code button; only CountDownTask changes it, on the UI thread, and it
     * goes back to 60 when it reaches 0.
     */
    private int countDown = 60;
    /**
     * Scratch holder for the last request body; setUserInfo and bindZfb each replace it before
     * building their RequestBody.
     */
    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);

        // bindView must run before initView, because initView uses the view fields that bindView
        // assigns.
        bindView();

        initView();

    }

    private void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing extra leaves title null, and the equals calls below and in onClick depend on
        // it being set.
        title = getIntent().getStringExtra("title");
        mTitle.setText(title);

        // Nickname mode relabels the first row and hides rows two and three, so the form has a
        // single input.
        if (title.equals("\u4fee\u6539\u6635\u79f0")){
            mInputTitle.setText("\u6635\u79f0\uff1a");
            mInput1.setHint("\u8bf7\u8f93\u5165\u6635\u79f0");
            mInputLl2.setVisibility(View.GONE);
            mInputLl3.setVisibility(View.GONE);
        }

        if (title.equals("\u7ed1\u5b9a\u652f\u4ed8\u5b9d")){

            // These keys are written by LoginActivity.showLoginData and by a successful bindZfb;
            // an absent key reads back as "".
            String alipayPhone = (String) MMKVUtils.get("alipay_phone", "");
            String alipayRealName = (String) MMKVUtils.get("alipay_real_name", "");
            String userMobile = (String) MMKVUtils.get("user_mobile", "");

            // Prefill only when all three stored values are non-empty, which means an account is
            // already bound.
            if (!alipayPhone.isEmpty() && !alipayRealName.isEmpty() && !userMobile.isEmpty()){
                mInput1.setText(alipayRealName);
                mInput2.setText(alipayPhone);
                mInput3.setText(userMobile);
                // The mobile field is locked so the bound number can't be edited. The code button
                // is shown by hand because this setText runs before the watcher below is attached,
                // so the watcher never sees it.
                mInput3.setFocusable(false);
                mInput3.setFocusableInTouchMode(false);
                mCodeBtn.setVisibility(View.VISIBLE);
                mBtn.setText("\u4fee\u6539");
            }

        }

        // Ties the code button to the mobile field: any text shows it, and clearing the field
        // hides both the button and the code row (inputLl4).
        mInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mCodeBtn.setVisibility(View.VISIBLE);
                } else {
                    mCodeBtn.setVisibility(View.GONE);
                    mInputLl4.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void bindView() {
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        mInputLl1 = findViewById(R.id.inputLl1);
        mInputTitle = findViewById(R.id.inputTitle);
        mInput1 = findViewById(R.id.input1);
        mInputLl2 = findViewById(R.id.inputLl2);
        mInput2 = findViewById(R.id.input2);
        mInputLl3 = findViewById(R.id.inputLl3);
        mInput3 = findViewById(R.id.input3);
        mBtn = findViewById(R.id.btn);
        mCodeBtn = findViewById(R.id.codeBtn);
        mInputLl4 = findViewById(R.id.inputLl4);
        mInput4 = findViewById(R.id.input4);
    }

    /**
     * Posts {avatar, nickname} with the stored token. A response code of 1 closes the screen. Any
     * other code shows the server message. A null body, such as from a non-2xx reply, is ignored.
     */
    private void setUserInfo(String headImg, String userName) {
        try {
            jsonObject = new JSONObject();
            jsonObject.put("avatar", headImg).put("nickname", userName);
        } catch (JSONException e) {
            // put with a non-null key and a String value gives no reason to throw here, so the
            // checked exception is just rethrown unchecked.
            throw new RuntimeException(e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The token comes from MMKV; when none is stored the request is sent with "".
        RetrofitUtilsI.pre().setUserInfo(MMKVUtils.get("token", "").toString(), body)
                .enqueue(new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        Common common = response.body();
                        if (common == null) return;
                        if (common.getCode() == 1) {
                            Toast.makeText(BindActivity.this, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BindActivity.this, common.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        Toast.makeText(BindActivity.this, "\u4fee\u6539\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks the server to send an SMS code to the mobile, tagged with the purpose "bindzfb".
     * onClick has already disabled the button, so every branch that doesn't start the countdown
     * re-enables it and restores its label.
     */
    private void getCode(String mobile) {
        RetrofitUtilsI.pre().getCode(MMKVUtils.get("token", "").toString(), mobile, "bindzfb")
                .enqueue(new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        Common common = response.body();
                        if (common == null) {
                            mCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            mCodeBtn.setEnabled(true);
                            return;
                        }
                        if (common.getCode() == 1) {
                            Toast.makeText(BindActivity.this, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
                            mCodeBtn.setText(String.valueOf(countDown));
                            // Each success makes a fresh Timer, with delay 0 and a 1000 ms period.
                            // Tracing it: the label shows 60, the first tick runs at once and
                            // shows 59, and the tick at about 59 s reaches 0 and re-enables the
                            // button.
                            timer = new Timer();
                            timer.schedule(new CountDownTask(), 0, 1000);
                            mCodeBtn.setEnabled(false);

                            // The code row appears only once a code has been sent.
                            mInputLl4.setVisibility(View.VISIBLE);

                        } else {
                            Toast.makeText(BindActivity.this, common.getMsg(), Toast.LENGTH_SHORT).show();
                            mCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            mCodeBtn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        Toast.makeText(BindActivity.this, "\u53d1\u9001\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                        mCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        mCodeBtn.setEnabled(true);
                    }
                });

    }

    /**
     * Runs on the Timer's background thread. The work is posted to the UI thread, so countDown and
     * the button are only touched on the main thread.
     */
    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                countDown--;
                mCodeBtn.setText(String.valueOf(countDown));

                if (countDown == 0) {
                    countDown = 60;
                    mCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                    mCodeBtn.setEnabled(true);
                    // Cancels the Timer this tick belongs to, and countDown is reset to 60 so the
                    // next send starts from the top.
                    timer.cancel();
                }
            });
        }
    }

    /**
     * Posts {zfbcard, realname, code} with the token. On code 1 it caches the form and returns
     * result code 200 to the caller before finishing.
     */
    private void bindZfb(String zfbCard, String realName, String code) {
        try {
            jsonObject = new JSONObject();
            jsonObject.put("zfbcard", zfbCard).put("realname", realName).put("code", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitUtilsI.pre().setzFB(MMKVUtils.get("token", "").toString(), body)
                .enqueue(new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        Common common = response.body();
                        if (common == null) return;
                        if (common.getCode() == 1) {

                            // The cached values are the current field texts without trimming,
                            // while the request above used trimmed values.
                            MMKVUtils.put("alipay_phone",mInput2.getText().toString());
                            MMKVUtils.put("alipay_real_name",mInput1.getText().toString());
                            MMKVUtils.put("user_mobile",mInput3.getText().toString());

                            Toast.makeText(BindActivity.this, "\u7ed1\u5b9a\u6210\u529f", Toast.LENGTH_SHORT).show();

                            setResult(200);
                            finish();
                        } else {
                            Toast.makeText(BindActivity.this, common.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        Toast.makeText(BindActivity.this, "\u7ed1\u5b9a\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true only when every char lies in U+4E00..U+9FA5. For example "张三" passes, while "张
     * 三" fails because of the space. An empty string returns true since the loop never runs, so
     * callers test for empty separately.
     */
    public boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (c < 0x4e00 || c > 0x9fa5) {
                return false;
            }
        }
        return true;
    }

    /**
     * This class doesn't register this method as a listener itself; it handles taps on btn and
     * codeBtn.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn: {
                if (title.equals("\u4fee\u6539\u6635\u79f0")) {
                    String userName = mInput1.getText().toString().trim();
                    if (!userName.equals("")) {
                        // The avatar passed in by the caller is sent back unchanged, so only the
                        // nickname changes.
                        String imgUrl = getIntent().getStringExtra("avatar");
                        setUserInfo(imgUrl, userName);
                    } else {
                        Toast.makeText(this, "\u8bf7\u8f93\u5165\u6635\u79f0", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String realName = mInput1.getText().toString().trim();
                    String zfbCard = mInput2.getText().toString().trim();
                    String code = mInput4.getText().toString().trim();

                    // Checks run in order: real name (non-empty and all Chinese), then account,
                    // then code. The first failure shows a toast and nothing is sent. The mobile
                    // field isn't checked here.
                    if (realName.equals("") || !isChinese(realName)) {
                        Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u6635\u79f0", Toast.LENGTH_SHORT).show();
                    } else if (zfbCard.equals("")) {
                        Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u652f\u4ed8\u5b9d\u8d26\u53f7", Toast.LENGTH_SHORT).show();
                    } else if (code.equals("")) {
                        Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
                    } else {
                        bindZfb(zfbCard, realName, code);
                    }
                }
                break;
            }
            case R.id.codeBtn: {
                String mobile = mInput3.getText().toString().trim();
                // The pattern needs exactly eleven characters: "1", one character from the bracket
                // class, then nine digits. For example "13812345678" matches.
                if (mobile.equals("") || !mobile.matches("^1[3|4|5|6|7|8|9][0-9]\\d{8}$")) {
                    Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request so repeated taps can't send more
                    // codes; getCode's callbacks enable it again.
                    mCodeBtn.setText("\u53d1\u9001\u4e2d...");
                    mCodeBtn.setEnabled(false);

                    getCode(mobile);
                }

                break;
            }

        }
    }
}
