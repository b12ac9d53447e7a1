/*
 * Drives the login screen and the main screen's bottom tabs through Robolectric against a scripted
 * backend, and checks what is sent, stored, toasted and started. Each test reaches its screen
 * through the private helpers. openLogin starts the main screen with no token so that it forwards
 * to login, submit fills and taps the form, pressBack sends a full key press, and tapTab clicks
 * one tab view inside the tab bar. The tab tests pause the Choreographer, so frames moves
 * animations only in 16 ms steps. That lets the chest's rotation be sampled between steps and
 * compared for movement.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.tipapp.activity.LoginActivity;
import com.example.tipapp.fragment.TaskFragment;
import com.example.tipapp.utils.MMKVUtils;
import com.flyco.tablayout.CommonTabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and the main screen's four tabs. */
public class LoginAndTabsTest extends AppTestBase {

    /**
     * The successful login answer. Its userinfo token, zfbcard, realname and mobile are the values
     * the first test later reads back from the four stored keys, and the token is tk9 rather than
     * t1 so its headers can be traced to this login.
     */
    private static final String LOGIN = ok("登录成功", "{\"userinfo\":{\"id\":7,\"token\":\"tk9\","
            + "\"zfbcard\":\"xl@alipay.example\",\"realname\":\"小鹿\",\"mobile\":\"13800000009\"}}");

    /** Login, reached as a new user reaches it: the main screen without a token sends them there. */
    private LoginActivity openLogin() {
        // No logIn() comes first, so no token is stored and the login screen returned is the one
        // the main screen opened itself.
        start(MainActivity.class);
        return followStarted(LoginActivity.class);
    }

    /**
     * Both fields are set before every click, so each call replaces what the previous submit left;
     * empty strings pass through unchanged to reach the empty-field checks.
     */
    private static void submit(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.mLogin_phone)).setText(account);
        ((EditText) login.findViewById(R.id.mLogin_pass)).setText(password);
        click(login.findViewById(R.id.bt_login));
    }

    private static void pressBack(LoginActivity login) {
        // A full press is sent as a DOWN then an UP event, so the activity sees exactly one press
        // whichever of the two it reacts to.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets ms of animation frames run, one frame at a time. */
    private static void frames(int ms) {
        // The loop steps in 16 ms ticks. frames(300) runs 19 ticks (t = 0, 16, …, 288), moving the
        // clock 304 ms, and frames(200) runs 13 ticks, or 208 ms, so the time run is always at
        // least the amount asked.
        for (int t = 0; t < ms; t += 16) {
            idleFor(16);
        }
    }

    private static void tapTab(MainActivity main, int index) {
        CommonTabLayout tabs = main.findViewById(R.id.bottom_bar);
        // The tab views sit inside the layout's first child, so child 0 is that container and
        // index picks the tab: 0 home, 1 the task page, 3 the profile tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    @Test
    public void theRightPasswordStoresTheAccountAndOpensTheMainScreen() throws Exception {
        // Answered before the form opens, so the login request already has its reply when submit
        // fires.
        backend.on("api/User/login", LOGIN);
        // The main screen opened after login asks for its pages at once, so they are answered in
        // advance too.
        answerMainPages();
        LoginActivity login = openLogin();
        submit(login, "13800000009", "secret");
        // peekNextStartedActivity leaves the Intent queued, so followStarted below can still take
        // it.
        waitFor("the main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);

        // The login body is JSON, with account and password carried exactly as typed.
        JSONObject sent = new JSONObject(backend.calls("api/User/login").get(0).getBody().readUtf8());
        assertEquals("13800000009", sent.getString("account"));
        assertEquals("secret", sent.getString("password"));
        // Each userinfo field lands under its own key; the empty default makes a missing value
        // fail the comparison.
        assertEquals("tk9", MMKVUtils.get("token", ""));
        assertEquals("xl@alipay.example", MMKVUtils.get("alipay_phone", ""));
        assertEquals("小鹿", MMKVUtils.get("alipay_real_name", ""));
        assertEquals("13800000009", MMKVUtils.get("user_mobile", ""));
        assertTrue(login.isFinishing());

        // The main screen opened now is the one login started, not a fresh one.
        MainActivity main = followStarted(MainActivity.class);
        // The pages load asynchronously, so both list requests must have gone out before their
        // headers are read.
        waitFor("the pages to load", () -> backend.calls("api/User/getScoreDetails").size() > 0
                && backend.calls("api/Article/articlelist").size() > 0);
        // All three requests carry tk9, the token this login stored.
        assertEquals("tk9", backend.calls("api/User/myuserinfo").get(0).getHeader("token"));
        assertEquals("tk9", backend.calls("api/User/getScoreDetails").get(0).getHeader("token"));
        assertEquals("tk9", backend.calls("api/Article/articlelist").get(0).getHeader("token"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyFieldsAndRefusalsAreShownAndKeepTheLoginOpen() {
        LoginActivity login = openLogin();
        // Empty fields are refused locally with an immediate toast, so no waiting is needed and
        // nothing reaches the backend.
        submit(login, "", "secret");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000009", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A refusal carries the backend's own message, and the screen shows that message as is.
        backend.on("api/User/login", refusal("账号或密码错误"));
        submit(login, "13800000009", "wrong");
        waitForToast("账号或密码错误");
        // A count of 1 means only the refused attempt was sent; neither empty submit made a
        // request.
        assertEquals("the empty forms sent nothing", 1, backend.calls("api/User/login").size());
        // A null answer means no reply at all, as with a dropped connection, and that brings the
        // generic failure toast instead of a message.
        backend.on("api/User/login", request -> null);
        submit(login, "13800000009", "secret");
        waitForToast("登录失败！");
        // After both failures no token is stored, nothing is started and the login screen stays
        // open.
        assertEquals("", MMKVUtils.get("token", ""));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void showPasswordSwitchesThePasswordFieldBothWays() {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.mLogin_pass);
        TextView toggle = login.findViewById(R.id.mLogin_tf);
        // Hidden means a text field with the password variation. Showing drops the variation and
        // leaves plain TYPE_CLASS_TEXT, and the label always names the next action.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals("显示密码", toggle.getText().toString());
        assertEquals(hidden, password.getInputType());

        click(toggle);
        assertEquals("隐藏密码", toggle.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());

        // A second tap restores both the label and the exact hidden type, so the toggle has only
        // these two states.
        click(toggle);
        assertEquals("显示密码", toggle.getText().toString());
        assertEquals(hidden, password.getInputType());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesForTheHomeScreen() {
        LoginActivity login = openLogin();
        // The first press only warns with a toast: nothing is started and the activity keeps
        // running.
        pressBack(login);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        // The clock has not moved, so the second press falls inside the two seconds and starts the
        // launcher Intent (ACTION_MAIN with CATEGORY_HOME).
        pressBack(login);
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Leaving for the home screen does not finish the login activity.
        assertFalse(login.isFinishing());
    }

    @Test
    public void tappingATabShowsItsPageAndTheChestShakesOnlyOnTheTaskPage() {
        // logIn stores token t1, so the main screen opens directly, and the last assertion checks
        // that this token was sent.
        logIn();
        answerMainPages();
        MainActivity main = start(MainActivity.class);
        // From now on animation frames run only as the clock is advanced, so the shaking can be watched.
        ShadowChoreographer.setPaused(true);
        ViewPager pager = main.findViewById(R.id.viewpage);
        View chest = main.findViewById(R.id.treasureChestImg);
        assertEquals(0, pager.getCurrentItem());
        // On the home page, 304 ms of frames leave the chest at exactly 0, with zero tolerance.
        frames(300);
        assertEquals("still while the home page shows", 0f, chest.getRotation(), 0f);

        tapTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        // On the task page, 208 ms of frames must turn the chest away from 0.
        frames(200);
        assertNotEquals("shaking", 0f, chest.getRotation(), 0f);

        tapTab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        // The rotation is sampled right after switching away; a stopped animation must keep this
        // exact value through the next frames.
        float paused = chest.getRotation();
        frames(300);
        assertEquals("paused on another page", paused, chest.getRotation(), 0f);

        tapTab(main, 1);
        frames(200);
        // Back on the task page the shaking resumes, so the rotation must leave the paused value.
        assertNotEquals("shaking again", paused, chest.getRotation(), 0f);

        // Tabs 2 and 0 only switch pages, and the pager index follows each tapped tab.
        tapTab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        tapTab(main, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("t1", backend.calls("api/User/myuserinfo").get(0).getHeader("token"));
    }

    @Test
    public void removingTheTaskPageWhileTheChestOpensStopsTheShakingWithoutACrash() {
        logIn();
        answerMainPages();
        // Opening the chest is refused, so its request still ends with an answer that arrives
        // after the page is gone.
        backend.on("api/User/openBox", refusal("宝箱冷却中"));
        MainActivity main = start(MainActivity.class);
        ShadowChoreographer.setPaused(true);
        View chest = main.findViewById(R.id.treasureChestImg);
        tapTab(main, 1);
        main.findViewById(R.id.openTreasureChestBtn).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        // commitNow removes the TaskFragment synchronously, so it is already gone when the answer
        // is handled; get() fails the test if no TaskFragment exists.
        fragments.beginTransaction().remove(fragments.getFragments().stream()
                .filter(page -> page instanceof TaskFragment).findFirst().get()).commitNow();
        // Allows 300 ms of real time for the background answer, waiting until the wall clock
        // passes that mark.
        long answered = System.currentTimeMillis() + 300;
        waitFor("the chest's answer to arrive", () -> System.currentTimeMillis() > answered);
        // The rotation after removal is the baseline; the frames below must leave it unchanged and
        // throw nothing.
        float removed = chest.getRotation();
        // The answer runs with these frames, after the layout the removal asked for.
        frames(300);
        assertEquals("still once the page is removed", removed, chest.getRotation(), 0f);
    }
}
