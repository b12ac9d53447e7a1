/*
 * Shows a web page whose title and address arrive as the Intent extras "title" and "url". initView
 * sets dark status bar icons, wires the back icon to finish the screen, and shows the title. It
 * then enables JavaScript and DOM storage and loads the address into the WebView. There is no
 * presenter and no separate data loading.
 */
package com.example.tipapp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tipapp.R;
import com.example.tipapp.base.BaseActivity;
import com.example.tipapp.base.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;

public class WebActivity extends BaseActivity {

    private ImageView mWebBack;
    private TextView mWebTitle;
    private WebView mWebWebview;

    @Override
    protected void initView() {
        //沉浸式状态栏黑色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The url is passed straight to loadUrl below, so the launching Intent has to supply it.
        String url = intent.getStringExtra("url");

        mWebBack = findViewById(R.id.mWeb_back);
        mWebBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                finish();
             }
        });
        mWebTitle = findViewById(R.id.mWeb_title);
        mWebTitle.setText(title);
        mWebWebview = findViewById(R.id.mWeb_webview);
        mWebWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link into the same view and returning true keeps each followed link
                // inside this screen, rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = mWebWebview.getSettings( );
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(true);  //是否启用缓存
        webSettings.setDomStorageEnabled(true);  //开启DOM缓存存储
        Log.e("ppppppppppppppp",url);
        mWebWebview.loadUrl(url);

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, since the WebView does all the loading itself.
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void loadData() {

    }
}
