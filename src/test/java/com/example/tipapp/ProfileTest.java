/*
 * Covers the main screen's profile tab, the web pages and dialog its rows open, and the settings
 * screen with its version check, nickname row, logout and avatar upload. openMyTab answers
 * myuserinfo from the mutable field user, so a test that changes user sees the new profile on the
 * next load. openSettings, text and imageUrl build on that. Glide's request is read from the tag
 * it leaves on the ImageView, so an image address can be checked without loading anything.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tipapp.activity.LoginActivity;
import com.example.tipapp.activity.PresonalActivity;
import com.example.tipapp.activity.WebActivity;
import com.example.tipapp.utils.MMKVUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The 我的 tab, the web pages it opens, and the settings screen with its avatar upload. */
public class ProfileTest extends AppTestBase {

    /** The profile myuserinfo answers; tests change it to play the backend's stored state. */
    private String user = USER;

    /** The main screen on its 我的 tab, its profile loaded. */
    private MainActivity openMyTab() {
        logIn();
        answerMainPages();
        // A lambda rather than a fixed answer, so each request reads user at the moment it
        // arrives.
        backend.on("api/User/myuserinfo", request -> ok("ok", user));
        MainActivity main = start(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.bottom_bar);
        // Child 3 of the tab container is the profile tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        // The name appears only once the profile answer is applied, so this waits for the load to
        // finish.
        waitFor("the profile", () -> text(main, R.id.tv_name).equals("小鹿"));
        return main;
    }

    private PresonalActivity openSettings(MainActivity main) {
        click(main.findViewById(R.id.iv_setting));
        PresonalActivity settings = followStarted(PresonalActivity.class);
        // Settings loads the profile itself, and an empty name means that load is still pending.
        waitFor("the profile", () -> !text(settings, R.id.mPre_name).isEmpty());
        return settings;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address Glide was last asked to load into view. */
    static String imageUrl(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // String.valueOf turns a missing tag into "null" rather than throwing, so a missing
        // request just fails the contains checks.
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private Intent clickAndGetStarted(MainActivity main, int id) {
        click(main.findViewById(id));
        // getNextStartedActivity removes the Intent it returns, so each call sees only the Intent
        // from its own click.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void myTabShowsTheProfileAndItsEntriesOpenTheirPages() {
        MainActivity main = openMyTab();
        // The tag's string form includes the request's model, so this checks the avatar address
        // built from the profile's path.
        assertTrue(imageUrl(main, R.id.iv_user).contains("[model=https://api.webshop.example/uploads/a.png,"));

        // The three arrays run in step: each row id opens WebActivity with the title and page path
        // at the same index, and the last two rows share one page.
        int[] ids = {R.id.tv_geren, R.id.mMy_ddzx, R.id.yue_gr, R.id.mMy_yqhy, R.id.mMy_sjfx, R.id.mMy_pthd};
        String[] titles = {"开通会员", "订单中心", "我的余额", "邀请好友", "发布管理", "发布管理"};
        String[] pages = {"charge/charge", "order_info/order_info", "my_balance/my_balance",
                "invite_fri/invite_fri", "article_manage/article_manage", "article_manage/article_manage"};
        for (int i = 0; i < ids.length; i++) {
            Intent web = clickAndGetStarted(main, ids[i]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
            // The URL joins a fixed base, the page path and the stored token t1.
            assertEquals("https://h5.webshop.example/?url=/pages/" + pages[i] + "&token=t1", web.getStringExtra("url"));
        }

        // The scan row starts nothing and only shows a toast.
        click(main.findViewById(R.id.mMy_scan));
        assertEquals("功能正在开发中", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.contactInformationBtn));
        // The contact row shows a dialog, and its positive button dismisses it.
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        click(contact.findViewById(R.id.positiveBtn));
        assertFalse(contact.isShowing());
    }

    @Test
    public void aWebPageShowsItsTitleLoadsItsAddressAndBackClosesIt() {
        MainActivity main = openMyTab();
        click(main.findViewById(R.id.mMy_ddzx));
        WebActivity web = followStarted(WebActivity.class);
        assertEquals("订单中心", text(web, R.id.mWeb_title));
        assertEquals("https://h5.webshop.example/?url=/pages/order_info/order_info&token=t1",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.mWeb_webview)).getLastLoadedUrl());
        click(web.findViewById(R.id.mWeb_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void settingsShowTheProfileVersionAndUpdateCheckAndTheTabReloadsOnReturn() {
        MainActivity main = openMyTab();
        PresonalActivity settings = openSettings(main);
        assertEquals("小鹿", text(settings, R.id.mPre_name));
        assertTrue(imageUrl(settings, R.id.mPre_icon).contains("[model=https://api.tipapp.example/uploads/a.png,"));
        // The app's version matches the first update answer's appVersion, so that answer counts as
        // up to date.
        assertEquals("1.0.0", text(settings, R.id.appVersionText));

        backend.on("api/APP/getappverson", ok("ok", "{\"appVersion\":\"1.0.0\",\"appContent\":\"\",\"appUrl\":\"\"}"));
        click(settings.findViewById(R.id.t8));
        waitForToast("已是最新版本");
        // A higher appVersion opens an update dialog whose contentText shows appContent.
        backend.on("api/APP/getappverson", ok("ok", "{\"appVersion\":\"1.1.0\",\"appContent\":\"新功能\",\"appUrl\":\"http://127.0.0.1:9/a.apk\"}"));
        click(settings.findViewById(R.id.t8));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("新功能", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText().toString());

        // The stored profile changes before the return, so the reload can be told from the first
        // load by its name.
        user = USER.replace("小鹿", "大鹿");
        click(settings.findViewById(R.id.back));
        assertTrue(settings.isFinishing());
        // The main screen started settings for a result; delivering it by hand with settings'
        // result code triggers the tab's reload.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(settings).getResultCode(), null);
        waitFor("the tab to reload the profile", () -> text(main, R.id.tv_name).equals("大鹿"));
    }

    @Test
    public void theNicknameRowOpensWhenTheProfileHasNotLoaded() {
        MainActivity main = openMyTab();
        // Later profile requests get no reply, so the settings screen never fills in its name.
        backend.on("api/User/myuserinfo", request -> null);
        click(main.findViewById(R.id.iv_setting));
        PresonalActivity settings = followStarted(PresonalActivity.class);
        // The nickname row still starts its editor for a result, titled 修改昵称, without a loaded
        // profile.
        click(settings.findViewById(R.id.t2));
        assertEquals("修改昵称", shadowOf(settings).getNextStartedActivityForResult().intent.getStringExtra("title"));
    }

    @Test
    public void closingTheMainScreenBeforeTheProfileArrivesDoesNotCrash() throws Exception {
        logIn();
        answerMainPages();
        CountDownLatch closed = new CountDownLatch(1);
        // The profile answer is held on the backend's thread until the latch opens, so it arrives
        // only after the screen is destroyed.
        backend.on("api/User/myuserinfo", request -> {
            try {
                // The wait is bounded, so the backend thread never blocks more than five seconds.
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return ok("ok", USER);
        });
        // setup runs create through resume, so the profile request is already out before pause,
        // stop and destroy.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        closed.countDown();
        // Allows 300 ms of real time for the late answer to reach the destroyed screen; the test
        // passes if nothing is thrown.
        long answered = System.currentTimeMillis() + 300;
        waitFor("the profile's answer", () -> System.currentTimeMillis() > answered);
    }

    @Test
    public void logoutClearsTheStoredValuesAndOpensLogin() {
        MainActivity main = openMyTab();
        // A second stored value is set so the test can show that logout clears more than the
        // token.
        MMKVUtils.put("alipay_phone", "xl@alipay.example");
        PresonalActivity settings = openSettings(main);
        click(settings.findViewById(R.id.btnLogout));
        // Logout empties both keys, finishes settings and starts login.
        assertEquals("", MMKVUtils.get("token", ""));
        assertEquals("", MMKVUtils.get("alipay_phone", ""));
        assertTrue(settings.isFinishing());
        followStarted(LoginActivity.class);
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        MainActivity main = openMyTab();
        PresonalActivity settings = openSettings(main);
        // Granted up front, since the picked picture is read from storage.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        backend.on("api/common/upload", ok("上传成功", "{\"url\":\"uploads/new.png\"}"));
        // The profile update also changes user, so the reload that follows returns the new avatar
        // path.
        backend.on("api/user/profile", request -> {
            user = USER.replace("uploads/a.png", "uploads/new.png");
            return ok("修改成功", "null");
        });

        // The avatar row opens a popup; its photo row closes it and starts the picker.
        click(settings.findViewById(R.id.setAvatar));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.rl_head_photo));
        assertFalse(popup.isShowing());

        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The picked picture is a cache file with known bytes, so the upload body can be searched
        // for them.
        File picture = new File(app().getCacheDir(), "me.png");
        Files.write(picture.toPath(), "picture bytes".getBytes());
        // The number of profile loads so far, used to detect the single reload after the update.
        int loads = backend.calls("api/User/myuserinfo").size();
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast("修改成功");

        RecordedRequest upload = backend.calls("api/common/upload").get(0);
        assertEquals("t1", upload.getHeader("token"));
        String part = upload.getBody().readUtf8();
        // The upload is multipart, and its part is named file and carries the picture's bytes.
        assertTrue(part.contains("name=\"file\"") && part.contains("picture bytes"));
        JSONObject profile = new JSONObject(backend.calls("api/user/profile").get(0).getBody().readUtf8());
        // The update sends the uploaded path as avatar and keeps the current nickname.
        assertEquals("uploads/new.png", profile.getString("avatar"));
        assertEquals("小鹿", profile.getString("nickname"));
        // Exactly one more profile load follows the update.
        waitFor("the reload", () -> backend.calls("api/User/myuserinfo").size() == loads + 1);
        assertTrue(imageUrl(settings, R.id.mPre_icon).contains("[model=https://api.tipapp.example/uploads/new.png,"));
    }
}
