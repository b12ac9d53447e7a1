/*
 * Base for presenter-driven screens. onCreate inflates the layout, creates and binds the
 * presenter, styles the system bars, and then hands over to initView and loadData; onDestroy
 * unbinds the presenter. It also clears focus from an EditText when the user touches outside it,
 * and swaps fragments inside a container by hiding the previous one. Runtime-permission requests
 * report their result through onRequestPermissionsResult to a listener kept in one static field
 * shared by all instances.
 */
package com.example.tipapp.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.tipapp.R;
import com.example.tipapp.utils.ActivityControler;
import com.example.tipapp.utils.PermissionListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Stays null when initPresenter returns null; both uses in this class check for that first.
     */
    public P mPresenter;
    public Activity mContext;
    /**
     * Because this is static, one listener serves every activity; each call to
     * requestRunTimePermission replaces it, and only the latest listener receives the next result.
     */
    private static PermissionListener mlistener;

    protected abstract int initLayoutId();
    protected abstract P initPresenter();
    protected abstract void initView();
    protected abstract void loadData();
    /**
     * The layout is set before initView so views can be found, and the presenter is bound before
     * initView and loadData so both can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        mContext = this;
        mPresenter = initPresenter();
        initImmersionBar(1);
        if (mPresenter != null) {
            mPresenter.bindView(this, this);
        }

        initView();
        loadData();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unBindView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the start of a press is checked: if the focused view is an EditText and the touch
        // lies outside its visible rectangle, focus is dropped, and the event is still dispatched
        // as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The transparent base style is always applied first. Type 2 or 3 then resets it to a
     * transparent status bar with a black or white bar color and keyboard handling on; 1 and any
     * other value keep the base style. onCreate passes 1.
     */
    protected void initImmersionBar(int type) {
        ImmersionBar.with(this)
                .reset()
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
        switch (type) {
            case 1:
                break;
            case 2:
                ImmersionBar.with(this)
                        .reset()
                        .transparentStatusBar()
                        .barColor(R.color.black)
                        .keyboardEnable(true)
                        .init();
                break;
            case 3:
                ImmersionBar.with(this)
                        .reset()
                        .transparentStatusBar()
                        .barColor(R.color.white)
                        .keyboardEnable(true)
                        .init();
                break;
            default:
                break;
        }
    }


    BaseFragment lastFragment;
    /**
     *替换fragementt
     */
    public BaseFragment setCreateView(Class<? extends BaseFragment> classFragment, int resID) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The simple class name is the tag, so each fragment class is created once per manager and
        // reused afterwards; two classes with the same simple name would share one tag.
        String fragmentTag = classFragment.getSimpleName();
        BaseFragment fragment = (BaseFragment) supportFragmentManager.findFragmentByTag(fragmentTag);
        try {
            if (fragment == null) {
                // Needs a public no-argument constructor. If either caught exception is thrown,
                // nothing is added, the method returns null and lastFragment becomes null.
                fragment = classFragment.newInstance();
                fragmentTransaction.add(resID, fragment, fragmentTag);
            }
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            fragmentTransaction.show(fragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        lastFragment = fragment;
        // The fragment library applies commit asynchronously and throws if it is called after the
        // activity has saved its state.
        fragmentTransaction.commit();  //提交修改
        return fragment;
    }

    /**
     * 此方法用于运行时申请权限
     * @param permissions 申请的权限数组  eg:new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
     * @param listener  权限申请结果监听器
     */
    public static void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        // The listener is stored before the top-activity check, so it is replaced even when there
        // is no activity and no callback fires.
        mlistener = listener;
        Activity topActivity = ActivityControler.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Only permissions not yet granted are requested: with CALL_PHONE granted and
        // WRITE_EXTERNAL_STORAGE not, only the latter is asked for, under request code 1.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(topActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }

        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(topActivity, permissionList.toArray(new String[permissionList.size()])
                    , 1);
        } else {
            // Runs synchronously when nothing is missing, including for an empty permissions
            // array.
            listener.onGranted();   //全部申请全部成功
        }




    }


    //处理resultCode结果方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Empty result arrays, as when the request is interrupted, call neither callback.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    List<String> allowPermissions = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permissions[i]);  //被拒绝
                        } else {
                            allowPermissions.add(permissions[i]);  //允许
                        }
                    }
                    // Any denial calls onDenied and then onGranted with the allowed list, which
                    // may be empty: a single denied WRITE_EXTERNAL_STORAGE gives onDenied([it])
                    // and onGranted([]).
                    if (deniedPermissions.isEmpty()) {
                        mlistener.onGranted();  //所有权限都同意
                    } else {
                        mlistener.onDenied(deniedPermissions);  //返回所有被拒绝的权限  eg:[android.permission.CALL_PHONE]
                        mlistener.onGranted(allowPermissions);  //返回所有同意的权限   eg:[android.permission.WRITE_EXTERNAL_STORAGE]
                    }
                }
                break;
            default:
        }
    }

}
