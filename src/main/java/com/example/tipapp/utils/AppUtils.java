/*
 * Static helpers shared by screens: runtime permission requests that only log the outcome,
 * dp-to-pixel conversion, a bottom photo-picker popup that dims the window while it is shown, an
 * external storage check and an app update check. The popup lives in one static field, so only one
 * can be tracked at a time, and dismiss() closes whichever was shown last. The update check calls
 * the version endpoint with the stored token and reports to a listener, or opens an update dialog
 * instead.
 */
package com.example.tipapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.tipapp.R;
import com.example.tipapp.base.BaseActivity;
import com.example.tipapp.dao.AppInfo;
import com.example.tipapp.model.RetrofitUtilsI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

    /**
     * Set by selectPhoto and reset to null by its dismiss listener or by dismiss(), so a non-null
     * value means a popup may still be open.
     */
    private static PopupWindow pw;

    /**
     * 调用申请权限
     */

    public static void requestPermission(String[] permissions) {
        // The result reaches only these log lines, so callers learn nothing about which
        // permissions were granted or denied.
        BaseActivity.requestRunTimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                //有权限
                Log.e("tb", "所有权限授权成功");
            }

            @Override
            public void onGranted(List<String> grantedPermission) {
                //部分权限已授权
                Log.e("tb", "授权成功集合权限---" + grantedPermission);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                //拒绝权限
                Log.e("tb", "授权失败集合权限---" + deniedPermission);
            }

        });

    }

    /**
     * applyDimension multiplies by the display density, and the cast drops the fraction: 3 dp at
     * density 1.5 gives 4.5, which is returned as 4.
     */
    public static int dip2px(float dpValue, Context ctx) {
        DisplayMetrics outMetrics = ctx.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, outMetrics);
    }

    public static void selectPhoto(final Activity activity,
                                   int popRes, int res, final View.OnClickListener photoClick) {

        View contentView = LayoutInflater.from(activity).inflate(popRes, null);
        // The last argument makes the popup focusable, so it takes key and touch input away from
        // the window below it.
        pw = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Dimming starts before the popup is shown. The dismiss listener below undoes it, so every
        // way of closing the popup brings back full alpha.
        setBackgroundAlpha(0.5f, activity);
        pw.setAnimationStyle(R.style.PopupAnimation);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup closes it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f, activity);
                pw = null;
            }
        });
        pw.setContentView(contentView);
        // Only the dialog_head layout gets its three rows wired, and all three share photoClick,
        // which must tell them apart by view id. Any other layout gets no listeners here.
        if (popRes == R.layout.dialog_head) {
            RelativeLayout rl_head_camera;
            RelativeLayout rl_head_photo;
            RelativeLayout rl_head_cancel;
            rl_head_camera = contentView.findViewById(R.id.rl_head_camera);
            rl_head_photo = contentView.findViewById(R.id.rl_head_photo);
            rl_head_cancel = contentView.findViewById(R.id.rl_head_cancel);
            rl_head_camera.setOnClickListener(photoClick);
            rl_head_photo.setOnClickListener(photoClick);
            rl_head_cancel.setOnClickListener(photoClick);
        }

        View viewParent = LayoutInflater.from(activity).inflate(res, null);
        // The popup is placed on the bottom edge with no offset and is as wide as the screen.
        pw.showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
    }


    public static void setBackgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Closing runs the dismiss listener, which restores the window alpha. Nothing happens if no
     * popup is showing.
     */
    public static void dismiss() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
    }


    /**
     * Only a fully mounted, writable state counts, so MEDIA_MOUNTED_READ_ONLY and every other
     * state return false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    public static void checkUpdate(Context context, OnAppUpdateCheckListener listener) {
        // The token is read from MMKVUtils and cast to String, so it must have been stored as a
        // String or be absent.
        RetrofitUtilsI.app().getAppVersion((String) MMKVUtils.get("token",""))
                .enqueue(new Callback<AppInfo>() {
                    @Override
                    public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                        AppInfo appInfo = response.body();
                        if (appInfo == null) {
                            listener.error("检查更新失败！");
                            return;
                        }
                        int code = appInfo.getCode();
                        // A code of 1 means the server sent version data. Any other code passes
                        // the server's msg to the listener.
                        if (code == 1) {
                            try {
                                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                String localVersionName = info.versionName;
                                String remoteVersionName = appInfo.getData().getAppVersion();
                                // Names are compared only for string equality, not order, so local
                                // 1.2.0 against remote 1.1.0 still opens the dialog. While the
                                // dialog is shown, the listener gets neither success nor error.
                                if (!localVersionName.equals(remoteVersionName)) {
                                    DialogUtil.appUpdate(context, appInfo.getData().getAppContent(), new DialogUtil.DialogCallback() {
                                        @Override
                                        public void success() {
                                            // Confirming opens the remote URL in whichever app
                                            // handles ACTION_VIEW, and then ends the process with
                                            // System.exit(0) as soon as startActivity returns.
                                            Uri uri = Uri.parse(appInfo.getData().getAppUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            context.startActivity(intent);
                                            System.exit(0);
                                        }
                                    });
                                } else {
                                    listener.success();
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // The listener hears the error first, and then the exception is
                                // rethrown on the callback thread.
                                listener.error("检查更新出错");
                                throw new RuntimeException(e);
                            }
                        } else {
                            listener.error(appInfo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AppInfo> call, Throwable t) {
                        listener.error("检查更新失败！");
                    }
                });
    }


    /**
     * success means the installed version name equals the server's; error gets a message that can
     * be shown to the user.
     */
    public interface OnAppUpdateCheckListener {
        void error(String error);

        void success();
    }

}
