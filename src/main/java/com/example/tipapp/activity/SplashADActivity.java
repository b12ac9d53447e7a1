package com.example.tipapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.tipapp.MainActivity;
import com.example.tipapp.R;
import com.example.tipapp.utils.ADUtil;
import com.example.tipapp.utils.AppUtils;
import com.example.tipapp.utils.DialogUtil;
import com.example.tipapp.utils.ToastUtils;
import com.superad.ad_lib.listener.AdError;

/**
 * 开屏广告页
 */
public class SplashADActivity extends AppCompatActivity {

    private SharedPreferences sp;
    private Handler handler = new Handler();
    private Runnable runnable = null;
    private int errorTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the splash layout draw under the status and navigation bars so the ad can fill the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//允许布局延伸到屏幕边界之外
        setContentView(R.layout.activity_splash_adactivity);

        sp = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        checkPrivacyAgreement();

    }

    /**
     * 隐私协议确认
     */
    private void checkPrivacyAgreement() {
        // The key defaults to false, so the agreement dialog is shown until the user has agreed
        // once and "isConfirmPrivacyAgreement" has been stored as true.
        if (sp.getBoolean("isConfirmPrivacyAgreement", false)) {
            checkUpdate(SplashADActivity.this);
        }else {
            DialogUtil.privacyAgreement(this, new DialogUtil.DialogCallback() {
                @Override
                public void success() {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isConfirmPrivacyAgreement", true);
                    editor.apply();
                    checkUpdate(SplashADActivity.this);
                }
            });
        }
    }

    /**
     * 更新检查
     */
    private void checkUpdate(Context context) {
        // When "checkUpdate" is true the update check is skipped and the ad is shown at once; by
        // default the check runs first.
        if (sp.getBoolean("checkUpdate", false)) {
            showSplashAD();
        }else {
            AppUtils.checkUpdate(this, new AppUtils.OnAppUpdateCheckListener() {
                @Override
                public void success() {
                    // 开屏广告
                    showSplashAD();
                }

                @Override
                public void error(String msg) {
                    // On a failed update check a toast is shown and the app goes on to the splash ad.
                    ToastUtils.showShort(SplashADActivity.this, msg);
                    showSplashAD();
                }
            });
        }
    }

    /**
     * 开屏广告
     */
    private void showSplashAD() {
        // The ad callback below reposts the runnable field, so both must be set before the first
        // post.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                ADUtil.showSplashAD(SplashADActivity.this, findViewById(R.id.splashContainer), new ADUtil.SplashADCallback() {
                    @Override
                    public void dismissAD() {
                        // 广告显示完毕，跳转到新页面
                        startActivity(new Intent(SplashADActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(AdError errorCode) {
                        // 出错时延迟重新加载，最多重试两次
                        if (errorTime == 2){
                            dismissAD();
                            return;
                        }

                        // errorTime goes 0, 1, 2, so a failed first load is retried at most twice,
                        // 500 ms apart; after that the app goes on as if the ad was dismissed.
                        handler.postDelayed(runnable, 500);//延迟重新加载
                        errorTime++;
                    }

                });
            }
        };
        // The first load waits 1000 ms after the privacy and update steps finish.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }




}
