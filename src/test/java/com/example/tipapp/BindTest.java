/*
 * Drives BindActivity as a user reaches it, from the main screen's settings icon through the
 * settings screen, in both of its modes: the nickname row t2 and the Alipay row t7. Each test
 * checks what the screen shows, which requests reach the fake backend with which fields and token,
 * what is stored through MMKVUtils, and whether the screen closes. Local validation failures are
 * asserted right after the click, because they send no request.
 */
package com.example.tipapp;

import static com.example.tipapp.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.tipapp.activity.BindActivity;
import com.example.tipapp.activity.PresonalActivity;
import com.example.tipapp.utils.MMKVUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.RecordedRequest;

/** BindActivity opened from the settings screen: the nickname and the Alipay binding. */
public class BindTest extends AppTestBase {

    /**
     * Read by the myuserinfo answer on every request, so a test can change what the server reports
     * next.
     */
    private String user = USER;
    /**
     * Kept so a test can hand BindActivity's result back to the settings screen.
     */
    private PresonalActivity settings;

    /** Settings, reached from the 我的 tab, then the row with the given id tapped. */
    private BindActivity openFromSettings(int row) {
        logIn();
        answerMainPages();
        // Answers myuserinfo from the user field at each request, rather than with a fixed string.
        backend.on("api/User/myuserinfo", request -> ok("ok", user));
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.iv_setting));
        settings = followStarted(PresonalActivity.class);
        // Waiting for the loaded nickname makes sure settings has its profile before the row is
        // tapped.
        waitFor("the profile", () -> text(settings, R.id.mPre_name).equals("小鹿"));
        click(settings.findViewById(row));
        return followStarted(BindActivity.class);
    }

    /**
     * setText fires the field's text watchers just as typing would; the last test relies on this
     * to show and hide the code button.
     */
    private static void type(BindActivity bind, int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    private static int shown(BindActivity bind, int id) {
        return bind.findViewById(id).getVisibility();
    }

    @Test
    public void aNewNicknameIsSavedAndShownInSettings() throws Exception {
        BindActivity bind = openFromSettings(R.id.t2);
        assertEquals("修改昵称", text(bind, R.id.title));
        // Nickname mode hides the second and third input rows.
        assertEquals(View.GONE, shown(bind, R.id.inputLl2));
        assertEquals(View.GONE, shown(bind, R.id.inputLl3));
        // Saving also changes the user that the next myuserinfo answer reports, as the server
        // would.
        backend.on("api/user/profile", request -> {
            user = USER.replace("小鹿", "白鹿");
            return ok("修改成功", "null");
        });

        // Padded with spaces; the request body below must carry the trimmed name.
        type(bind, R.id.input1, "  白鹿 ");
        click(bind.findViewById(R.id.btn));
        waitForToast("修改成功");
        assertTrue(bind.isFinishing());
        RecordedRequest sent = backend.calls("api/user/profile").get(0);
        assertEquals("t1", sent.getHeader("token"));
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("白鹿", body.getString("nickname"));
        // The avatar travels unchanged from the loaded profile.
        assertEquals("uploads/a.png", body.getString("avatar"));

        // Robolectric doesn't deliver activity results by itself: the settings screen is given
        // BindActivity's result code for the request it started, and the new name can only come
        // from a later myuserinfo answer.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(bind).getResultCode(), null);
        waitFor("settings to show the new name", () -> text(settings, R.id.mPre_name).equals("白鹿"));
    }

    @Test
    public void anEmptyOrRefusedNicknameKeepsTheScreenOpen() {
        BindActivity bind = openFromSettings(R.id.t2);
        // A name made only of spaces is refused on the spot, so the toast can be read without
        // waiting.
        type(bind, R.id.input1, "   ");
        click(bind.findViewById(R.id.btn));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        backend.on("api/user/profile", refusal("昵称已被占用"));
        type(bind, R.id.input1, "白鹿");
        click(bind.findViewById(R.id.btn));
        waitForToast("昵称已被占用");
        // One call in all: only the second attempt reached the backend.
        assertEquals("the empty name sent nothing", 1, backend.calls("api/user/profile").size());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aDroppedOrEmptyAnswerKeepsTheNicknameScreenOpen() {
        BindActivity bind = openFromSettings(R.id.t2);
        // The first request is answered with the JSON literal null and any later one with the
        // handler's null, the dropped answer named in the test.
        backend.on("api/user/profile", request -> backend.calls("api/user/profile").size() == 1 ? "null" : null);
        type(bind, R.id.input1, "白鹿");
        click(bind.findViewById(R.id.btn));
        // Waiting for the first call keeps the two answers in order before the second click.
        waitFor("the empty answer", () -> backend.calls("api/user/profile").size() == 1);
        click(bind.findViewById(R.id.btn));
        waitForToast("修改失败！");
        assertFalse(bind.isFinishing());
    }

    @Test
    public void droppedOrEmptyAnswersLetTheCodeBeAskedAgainAndKeepTheBindScreenOpen() {
        BindActivity bind = openFromSettings(R.id.t7);
        type(bind, R.id.input1, "张三");
        type(bind, R.id.input2, "zs@alipay.example");
        type(bind, R.id.input3, "13800000009");
        type(bind, R.id.input4, "123456");
        View code = bind.findViewById(R.id.codeBtn);
        // The lambda captures this round's answer, first an empty body and then the handler's
        // null; each time the button must come back enabled with its first label, so the code can
        // be asked for again.
        for (String answer : new String[]{"null", null}) {
            backend.on("api/sms/send", request -> answer);
            click(code);
            waitFor("the code button back", code::isEnabled);
            assertEquals("获取验证码", text(bind, R.id.codeBtn));
        }
        assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());

        backend.on("api/APP/upaliinfo", request -> backend.calls("api/APP/upaliinfo").size() == 1 ? "null" : null);
        click(bind.findViewById(R.id.btn));
        waitFor("the empty answer", () -> backend.calls("api/APP/upaliinfo").size() == 1);
        click(bind.findViewById(R.id.btn));
        waitForToast("绑定失败！");
        assertFalse(bind.isFinishing());
    }

    @Test
    public void theRightCodeBindsAlipayStoresItAndClosesWith200() throws Exception {
        BindActivity bind = openFromSettings(R.id.t7);
        assertEquals("绑定支付宝", text(bind, R.id.title));
        // The code button stays hidden until a mobile number is typed.
        assertEquals(View.GONE, shown(bind, R.id.codeBtn));
        backend.on("api/sms/send", ok("发送成功", "null"));
        backend.on("api/APP/upaliinfo", ok("绑定成功", "null"));

        type(bind, R.id.input1, "张三");
        type(bind, R.id.input2, "zs@alipay.example");
        type(bind, R.id.input3, "13800000009");
        assertEquals(View.VISIBLE, shown(bind, R.id.codeBtn));
        click(bind.findViewById(R.id.codeBtn));
        waitFor("the code row", () -> shown(bind, R.id.inputLl4) == View.VISIBLE);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        RecordedRequest sms = backend.calls("api/sms/send").get(0);
        // The SMS request carries the mobile and event as query parameters and the token as a
        // header.
        assertEquals("13800000009", sms.getRequestUrl().queryParameter("mobile"));
        assertEquals("bindzfb", sms.getRequestUrl().queryParameter("event"));
        assertEquals("t1", sms.getHeader("token"));
        // Disabled from the send onwards, so the countdown can't be started a second time while it
        // runs.
        assertFalse(bind.findViewById(R.id.codeBtn).isEnabled());
        waitFor("the countdown", () -> text(bind, R.id.codeBtn).equals("58"));
        // Setting the private countDown field to 1 lets the next tick end the count instead of
        // waiting it out.
        ReflectionHelpers.setField(bind, "countDown", 1);
        waitFor("the countdown's end", () -> bind.findViewById(R.id.codeBtn).isEnabled());
        assertEquals("获取验证码", text(bind, R.id.codeBtn));
        click(bind.findViewById(R.id.codeBtn));
        waitFor("a second countdown", () -> text(bind, R.id.codeBtn).equals("58"));
        // Once re-enabled, the button sends a second SMS and counts down again.
        assertEquals(2, backend.calls("api/sms/send").size());

        type(bind, R.id.input4, "123456");
        click(bind.findViewById(R.id.btn));
        waitForToast("绑定成功");
        // The body maps the account to zfbcard, the name to realname and the typed code to code.
        JSONObject body = new JSONObject(backend.calls("api/APP/upaliinfo").get(0).getBody().readUtf8());
        assertEquals("zs@alipay.example", body.getString("zfbcard"));
        assertEquals("张三", body.getString("realname"));
        assertEquals("123456", body.getString("code"));
        // On success the account, name and mobile are kept under their MMKVUtils keys; the last
        // test prefills the form from these same keys.
        assertEquals("zs@alipay.example", MMKVUtils.get("alipay_phone", ""));
        assertEquals("张三", MMKVUtils.get("alipay_real_name", ""));
        assertEquals("13800000009", MMKVUtils.get("user_mobile", ""));
        assertEquals(200, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void eachWrongFieldAndRefusalShowsItsMessage() {
        BindActivity bind = openFromSettings(R.id.t7);
        // A number starting with 12 is refused before sending; the count below shows that only the
        // later, valid number was sent.
        type(bind, R.id.input3, "12800000009");
        click(bind.findViewById(R.id.codeBtn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        backend.on("api/sms/send", refusal("发送太频繁"));
        type(bind, R.id.input3, "13800000009");
        click(bind.findViewById(R.id.codeBtn));
        waitForToast("发送太频繁");
        // A refused send gives the button back at once, with no countdown.
        assertEquals("获取验证码", text(bind, R.id.codeBtn));
        assertTrue(bind.findViewById(R.id.codeBtn).isEnabled());
        assertEquals("the bad mobile sent nothing", 1, backend.calls("api/sms/send").size());

        // Each click reports only the first failing field: here the name mixing Latin letters,
        // then the empty account, then the empty code.
        type(bind, R.id.input1, "Zhang三");
        click(bind.findViewById(R.id.btn));
        assertEquals("请输入正确的昵称", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.input1, "张三");
        click(bind.findViewById(R.id.btn));
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.input2, "zs@alipay.example");
        click(bind.findViewById(R.id.btn));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        backend.on("api/APP/upaliinfo", refusal("验证码错误"));
        type(bind, R.id.input4, "000000");
        click(bind.findViewById(R.id.btn));
        waitForToast("验证码错误");
        assertEquals("the wrong fields sent nothing", 1, backend.calls("api/APP/upaliinfo").size());
        assertFalse(bind.isFinishing());
        // After a refusal nothing is stored, so the key still reads as its default.
        assertEquals("", MMKVUtils.get("alipay_phone", ""));
    }

    @Test
    public void storedValuesPrefillTheFormAndClearingTheMobileHidesTheCode() {
        // Stored before the screen opens, because the form fills its fields from them as it is
        // created.
        MMKVUtils.put("alipay_phone", "xl@alipay.example");
        MMKVUtils.put("alipay_real_name", "小鹿");
        MMKVUtils.put("user_mobile", "13800000009");
        BindActivity bind = openFromSettings(R.id.t7);
        assertEquals("小鹿", text(bind, R.id.input1));
        assertEquals("xl@alipay.example", text(bind, R.id.input2));
        assertEquals("13800000009", text(bind, R.id.input3));
        // A stored mobile is locked against focus, and the action button reads "修改".
        assertFalse(bind.findViewById(R.id.input3).isFocusable());
        assertEquals(View.VISIBLE, shown(bind, R.id.codeBtn));
        assertEquals("修改", text(bind, R.id.btn));

        // Text can still be set in code; emptying it hides both the code button and the code row,
        // and a new number brings the button back.
        type(bind, R.id.input3, "");
        assertEquals(View.GONE, shown(bind, R.id.codeBtn));
        assertEquals(View.GONE, shown(bind, R.id.inputLl4));
        type(bind, R.id.input3, "13800000008");
        assertEquals(View.VISIBLE, shown(bind, R.id.codeBtn));
    }
}
