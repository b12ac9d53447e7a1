/*
 * Drives the app's launcher entry under Robolectric: the launch intent must resolve to
 * SplashADActivity, and on a fresh install the privacy dialog holds back the version check until
 * it is accepted. The backend's getappverson answer then decides what follows: the splash ad and
 * then the four-tab main screen, the update dialog, or an error toast and then the ad and main
 * screen. The tests share the app's preferences and the backend answers, so agreed() must run
 * before launch() for the privacy dialog to be skipped.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tipapp.activity.LoginActivity;
import com.example.tipapp.activity.SplashADActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: splash, update check, splash ad, main screen or login. */
public class StartTest extends AppTestBase {

    /**
     * Builds a getappverson answer carrying v. The tests treat "1.0.0" as the same version as the
     * app and "2.0.0" as another one.
     */
    private static String version(String v) {
        return ok("ok", "{\"appVersion\":\"" + v + "\",\"appContent\":\"修复了一些问题\",\"appUrl\":\"http://127.0.0.1:9/app.apk\"}");
    }

    private SplashADActivity launch() {
        // Asserts that the manifest's launcher entry is SplashADActivity, so each test starts the
        // screen a user's tap would start.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashADActivity.class.getName(), launcher.getComponent().getClassName());
        return start(SplashADActivity.class, launcher);
    }

    /** A returning user: the privacy agreement was accepted on an earlier start. */
    private void agreed() {
        // commit() writes synchronously, so the flag is already stored when the splash screen
        // reads it at launch.
        app().getSharedPreferences("app_config", 0).edit().putBoolean("isConfirmPrivacyAgreement", true).commit();
    }

    @Test
    public void sameVersionShowsTheSplashAdThenTheFourTabs() {
        logIn();
        answerMainPages();
        backend.on("api/APP/getappverson", version("1.0.0"));
        SplashADActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("a fresh install asks for the privacy agreement first", privacy);
        assertEquals(app().getString(R.string.privacy_title), ((TextView) privacy.findViewById(R.id.titleText)).getText().toString());
        assertTrue("no update check before agreeing", backend.calls("api/APP/getappverson").isEmpty());
        click(privacy.findViewById(R.id.positiveBtn));
        waitFor("the update check", () -> !backend.calls("api/APP/getappverson").isEmpty());
        // After the request is recorded, 300 ms of wall-clock time pass so that its answer can
        // reach the splash screen before the looper is idled.
        long answered = System.currentTimeMillis() + 300;
        waitFor("its answer", () -> System.currentTimeMillis() > answered);
        // The first 1000 ms show the ad placeholder with nothing started yet. The next 1000 ms
        // dismiss it, and only then is the main screen started.
        idleFor(1000);
        ViewGroup container = splash.findViewById(R.id.splashContainer);
        assertEquals("the ad placeholder shows", 1, container.getChildCount());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        idleFor(1000);
        assertEquals("the ad is dismissed", 0, container.getChildCount());

        MainActivity main = followStarted(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.bottom_bar);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "任务", "消息", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
    }

    @Test
    public void withoutATokenTheMainScreenOpensLogin() {
        // Without logIn() no token is stored, so the main screen finishes itself and hands over to
        // login.
        MainActivity main = start(MainActivity.class);
        assertTrue(main.isFinishing());
        followStarted(LoginActivity.class);
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogWithTheBackendsText() {
        agreed();
        backend.on("api/APP/getappverson", version("2.0.0"));
        launch();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
        // 3000 ms is longer than the ad path takes in the other tests, so an empty activity queue
        // here shows that the update dialog holds the start.
        idleFor(3000);
        assertNull("no ad, no main screen", shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void aFailedCheckShowsItsMessageThenTheAdThenTheMainScreen() {
        agreed();
        // A dropped connection, a refusal, an empty answer.
        String[][] answers = {{null, "检查更新失败！"}, {refusal("服务维护中"), "服务维护中"}, {"null", "检查更新失败！"}};
        for (String[] answer : answers) {
            backend.on("api/APP/getappverson", request -> answer[0]);
            launch();
            waitForToast(answer[1]);
            idleFor(3000);
            // getNextStartedActivity removes the started entry, so the next round's assertion
            // can't be met by this round's main screen.
            assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
