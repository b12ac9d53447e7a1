/*
 * Exercises the 任务 tab of MainActivity against the backend answers. Each test registers the task
 * endpoints' answers, opens the tab, clicks a row, the ad or a dialog button, then waits for the
 * toast, dialog or reloaded row that follows. Several answers re-register myuserinfo from inside
 * another endpoint's handler, so the list reloaded after a claim sees the task as done. The coin
 * totals asserted start from 120 total and 0 today, plus the rewards paid within the test. Dialogs
 * are found through ShadowDialog's latest dialog, so the helpers compare against the previously
 * shown dialog to tell a new one apart.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.tipapp.activity.BindActivity;
import com.example.tipapp.activity.WebActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

/** The task centre (任务 tab): coins, the task list, sign-ins, rewarded ads, the chest, invites. */
public class TaskCentreTest extends AppTestBase {
    /**
     * Set by startMain() or directly by a test. Every view helper reads through it, so it must be
     * set before they run.
     */
    private MainActivity main;

    /** myuserinfo's answer: adCount of the 5 ad views made today; the first sign-in "ok" (done) or not. */
    private static String user(int adCount, String signDone) {
        // Patches USER by exact substring. If USER lacked "\"surf_ads_task_count\":0" or the empty
        // task_new_user_1, the replacement would silently leave it unchanged. For example, user(2,
        // "ok") gives "(2/5)" views and a done first sign-in.
        return ok("ok", USER.replace("\"surf_ads_task_count\":0", "\"surf_ads_task_count\":" + adCount)
                .replace("\"task_new_user_1\":\"\"", "\"task_new_user_1\":\"" + signDone + "\""));
    }

    @Before
    public void logInWithMainPagesAnswered() {
        // Runs before every test. Answers that a test registers later replace these for the same
        // path.
        logIn();
        answerMainPages();
    }

    /**
     * Starts the app's main screen and waits for the 我的 page's user (so no answer arrives after
     * the test), then opens the 任务 tab and waits for the task list.
     */
    private void openTasks() {
        startMain();
        // The title view may not hold the click listener itself, so the loop climbs to the
        // ancestor that handles the tab's clicks.
        View tab = ((CommonTabLayout) main.findViewById(R.id.bottom_bar)).getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        // Index 1 is the 任务 tab in the order 首页, 任务, 消息, 我的.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        // The binding row is the last one asserted in the list test, so its presence is taken as
        // the list having arrived.
        waitFor("the task list", () -> row("首次绑定支付宝账户") != null);
    }

    private void startMain() {
        main = start(MainActivity.class);
        waitFor("the user on 我的", () -> "小鹿".equals(shown(R.id.tv_name)));
    }

    /** The task list's row titled title (after a layout pass), or null. */
    private View row(String title) {
        RecyclerView list = main.findViewById(R.id.taskRecyclerVIew);
        // RecyclerView creates row views only during layout, so it is measured and laid out at
        // 1080×1920 first. Without this, findByText would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View view = findByText(list, title);
        while (view != null && view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private String rowText(String title, int id) {
        return text(row(title), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** The app's coin or money dialog, once it shows content. */
    private Dialog rewardDialog(String content) {
        // Checks that contentText exists before reading it, because text() would fail on a showing
        // dialog without that view, such as the ad's.
        waitFor("the dialog " + content, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.contentText) != null
                && content.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.contentText)));
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last, once it is showing and is not before. */
    private static Dialog nextDialog(Dialog before) {
        // A null before accepts any showing dialog.
        waitFor("a new dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a task row's button. */
    private void clickTask(String title) {
        click(row(title).findViewById(R.id.taskBtn));
    }

    /** The rewarded ad stand-in shows its placeholder for 1000 ms, then reports. */
    private void watchAd(Dialog before) {
        Dialog ad = nextDialog(before);
        // The placeholder lasts 1000 ms, so after that idle the ad dialog must already be closed.
        idleFor(1000);
        assertFalse(ad.isShowing());
    }

    private void assertCoins(String total, String today) {
        // Only the total is polled. Today's figure is checked once the total matches, since both
        // come from the same reload.
        waitFor("coins " + total + "/" + today, () -> shown(R.id.myCoinText).equals(total));
        assertEquals(today, shown(R.id.todayEarnedText));
    }

    @Test
    public void coinsComeFromScoreDetails() {
        openTasks();
        assertCoins("120", "0");
        // The score request carries the logged-in token, "t1", as its token header.
        assertEquals("t1", backend.calls("api/User/getScoreDetails").get(0).getHeader("token"));
    }

    @Test
    public void theListShowsRewardsProgressAndDoneTasks() {
        backend.on("api/User/myuserinfo", user(2, "ok"));
        openTasks();
        // Rewards and progress come from myuserinfo. With adCount 2 of 5 the ad row still offers
        // its claim, while the done sign-in row shows 已完成 with its button disabled.
        assertEquals("50金币", rowText("看视频得金币", R.id.taskRewardText));
        assertEquals("观看视频广告(2/5)", rowText("看视频得金币", R.id.taskSubtitleText));
        assertEquals("立即领取", rowText("看视频得金币", R.id.taskBtn));
        assertEquals("100金币", rowText("新手首次签到", R.id.taskRewardText));
        assertEquals("已完成", rowText("新手首次签到", R.id.taskBtn));
        assertFalse(row("新手首次签到").findViewById(R.id.taskBtn).isEnabled());
        assertEquals("200金币", rowText("首次发布作品", R.id.taskRewardText));
        assertEquals("2.00元", rowText("首次绑定支付宝账户", R.id.taskRewardText));
        assertEquals("立即领取", rowText("首次绑定支付宝账户", R.id.taskBtn));
    }

    @Test
    public void failedLoadsShowTheirMessages() {
        backend.on("api/User/myuserinfo", refusal("任务暂不可用"));
        main = start(MainActivity.class);
        waitForToast("任务暂不可用");
        // A refused myuserinfo leaves the adapter empty and only toasts the backend's message.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.taskRecyclerVIew)).getAdapter().getItemCount());

        answerMainPages();
        // A null answer makes the score load fail, so 加载失败！ is toasted and the coins stay at "0".
        // The task list still loads and sign-in still works.
        backend.on("api/User/getScoreDetails", request -> null);
        startMain();
        waitForToast("加载失败！");
        assertEquals("0", shown(R.id.myCoinText));
        backend.on("api/User/checkTaskNewUserSign", ok("ok", "null"));
        waitFor("the task list", () -> row("新手首次签到") != null);
        clickTask("新手首次签到");
        waitForToast("签到成功");
    }

    @Test
    public void theViewThatReachesTheLoadPaysTheAdTask() {
        // Raising the ad reward to 60 shows that the dialog's amount comes from myuserinfo. The
        // surfAds handler moves the count from 4 to 5, which reaches the limit.
        String ads60 = "\"surf_ads_task_integral\":60";
        backend.on("api/User/myuserinfo", user(4, "").replace("\"surf_ads_task_integral\":50", ads60))
                .on("api/User/surfAds", request -> {
                    backend.on("api/User/myuserinfo", user(5, "").replace("\"surf_ads_task_integral\":50", ads60));
                    return ok("观看成功", "null");
                })
                .on("api/User/checkTaskSurfAds", ok("领取成功", "null"));
        openTasks();
        clickTask("看视频得金币");
        watchAd(null);
        Dialog coin = rewardDialog("60金币");
        assertEquals(1, backend.calls("api/User/surfAds").size());
        waitFor("the list reloaded", () -> "观看视频广告(5/5)".equals(rowText("看视频得金币", R.id.taskSubtitleText)));
        assertEquals("已完成", rowText("看视频得金币", R.id.taskBtn));
        // The coin is claimed only when the dialog's button is pressed, not when the view is
        // counted.
        assertTrue(backend.calls("api/User/checkTaskSurfAds").isEmpty());

        click(coin.findViewById(R.id.positiveBtn));
        waitForToast("领取成功");
        assertEquals("t1", backend.calls("api/User/checkTaskSurfAds").get(0).getHeader("token"));
        // 120 + 60 gives 180 in total and 60 today.
        assertCoins("180", "60");
    }

    @Test
    public void anEarlierViewOnlyCountsAndARefusedCountShowsItsMessage() {
        // The count goes from 2 to 3, which is below 5, so the view is only recorded and no coin
        // dialog follows.
        backend.on("api/User/myuserinfo", user(2, ""))
                .on("api/User/surfAds", request -> {
                    backend.on("api/User/myuserinfo", user(3, ""));
                    return ok("观看成功", "null");
                });
        openTasks();
        clickTask("看视频得金币");
        Dialog ad = ShadowDialog.getLatestDialog();
        watchAd(null);
        waitFor("the list reloaded", () -> "观看视频广告(3/5)".equals(rowText("看视频得金币", R.id.taskSubtitleText)));
        assertEquals("no coin dialog", ad, ShadowDialog.getLatestDialog());

        // A refused count toasts its message and never reaches the claim endpoint.
        backend.on("api/User/surfAds", refusal("今日观看次数已达上限"));
        clickTask("看视频得金币");
        watchAd(ad);
        waitForToast("今日观看次数已达上限");
        assertTrue(backend.calls("api/User/checkTaskSurfAds").isEmpty());
    }

    @Test
    public void firstSignInIsClaimedOnceThenTheBackendsMessageShows() {
        backend.on("api/User/checkTaskNewUserSign", ok("ok", "null"));
        openTasks();
        clickTask("新手首次签到");
        waitForToast("签到成功");
        // 120 + 100 gives 220 in total and 100 today.
        assertCoins("220", "100");
        backend.on("api/User/checkTaskNewUserSign", refusal("已领取"));
        clickTask("新手首次签到");
        waitForToast("已领取");
        // The second tap is still sent to the backend, which answers it with the refusal, so two
        // calls are recorded.
        assertEquals(2, backend.calls("api/User/checkTaskNewUserSign").size());
    }

    @Test
    public void firstPostIsClaimedThroughTheCoinDialogOnceThereIsAPost() {
        backend.on("api/User/checkTaskNewUserArticle", refusal("请先发布作品"));
        openTasks();
        clickTask("首次发布作品");
        waitForToast("请先发布作品");

        // Once there is a post, the claim marks task_new_user_2 as done in myuserinfo, so the
        // reloaded row shows 已完成.
        backend.on("api/User/checkTaskNewUserArticle", request -> {
            backend.on("api/User/myuserinfo", ok("ok", USER.replace("\"task_new_user_2\":\"\"", "\"task_new_user_2\":\"ok\"")));
            return ok("领取成功", "null");
        });
        clickTask("首次发布作品");
        click(rewardDialog("200金币").findViewById(R.id.positiveBtn));
        waitForToast("领取成功");
        // 120 + 200 gives 320 in total and 200 today.
        assertCoins("320", "200");
        waitFor("the list reloaded", () -> "已完成".equals(rowText("首次发布作品", R.id.taskBtn)));
    }

    @Test
    public void bindingAlipayPaysTheMoneyWhenTheBindScreenReturns200() {
        backend.on("api/User/checkTaskNewUserZFB", request -> {
            backend.on("api/User/myuserinfo", ok("ok", USER.replace("\"task_new_user_3\":\"\"", "\"task_new_user_3\":\"ok\"")));
            return ok("ok", "null");
        });
        openTasks();
        clickTask("首次绑定支付宝账户");
        // The request intent is kept so that receiveResult can deliver a result to main for that
        // request.
        Intent cancelled = shadowOf(main).peekNextStartedActivityForResult().intent;
        BindActivity bind = followStarted(BindActivity.class);
        assertEquals("绑定支付宝", ((TextView) bind.findViewById(R.id.title)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        // A cancelled result produces no money dialog.
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        idleFor(100);
        assertEquals("no money dialog without a bind", before, ShadowDialog.getLatestDialog());

        clickTask("首次绑定支付宝账户");
        Intent bound = shadowOf(main).peekNextStartedActivityForResult().intent;
        followStarted(BindActivity.class);
        // Only result code 200 opens the money dialog. The claim waits for its button.
        shadowOf(main).receiveResult(bound, 200, null);
        Dialog money = rewardDialog("2.00元");
        assertTrue("claimed only from the dialog", backend.calls("api/User/checkTaskNewUserZFB").isEmpty());
        click(money.findViewById(R.id.positiveBtn));
        waitForToast("领取成功");
        waitFor("the list reloaded", () -> "已完成".equals(rowText("首次绑定支付宝账户", R.id.taskBtn)));
    }

    @Test
    public void dailySignInPlaysTheAdThenSignsOnceADay() {
        // The sign_v2 answer's integral, 10, sets the dialog's amount. The ad plays before the
        // sign-in result shows.
        backend.on("api/User/sign_v2", ok("ok", "{\"integral\":\"10\"}"));
        openTasks();
        assertCoins("120", "0");
        click(main.findViewById(R.id.signInBtn));
        watchAd(null);
        Dialog coin = rewardDialog("10金币");
        waitForToast("签到成功");
        click(coin.findViewById(R.id.positiveBtn));
        // 120 + 10 gives 130 in total and 10 today.
        assertCoins("130", "10");

        backend.on("api/User/sign_v2", refusal("今日已签到"));
        click(main.findViewById(R.id.signInBtn));
        // Passing coin makes watchAd wait for a fresh ad dialog rather than the earlier coin
        // dialog.
        watchAd(coin);
        waitForToast("今日已签到");
        assertEquals(2, backend.calls("api/User/sign_v2").size());
    }

    /**
     * Opening pays integral, 20. adIntegral, 30, is offered on the chest's ad button.
     */
    private static final String BOX = ok("开启成功",
            "{\"integral\":\"20\",\"adIntegral\":\"30\",\"nextTime\":\"1760000003\"}");

    @Test
    public void theChestPaysCountsDownAndItsAdPaysMore() {
        backend.on("api/User/openBox", BOX)
                .on("api/User/getSurfAds", ok("ok", "{\"signId\":\"s1\"}"))
                .on("api/User/setSurfAds", ok("领取成功", "{\"integral\":\"30\"}"));
        openTasks();
        assertCoins("120", "0");
        // Tones already played by earlier steps are counted, so only the opening sound's increment
        // is checked.
        int tones = ShadowToneGenerator.getPlayedTones().size();
        click(main.findViewById(R.id.openTreasureChestBtn));
        Dialog chest = nextDialog(null);
        assertEquals("20", text(chest.getWindow().getDecorView(), R.id.integralText));
        assertEquals("看广告视频再赚30币", text(chest.getWindow().getDecorView(), R.id.watchADVideoBtn));
        assertEquals("banner ad", 1, ((ViewGroup) chest.findViewById(R.id.bannerContainer)).getChildCount());
        assertEquals("the opening sound", tones + 1, ShadowToneGenerator.getPlayedTones().size());
        // 120 + 20 gives 140 in total and 20 today.
        assertCoins("140", "20");

        assertEquals("开宝箱得金币", shown(R.id.treasureChestText));
        // The label counts down one step for each 1000 ms of idling, from 00:03 to 00:01, then
        // returns to its text.
        idleFor(1000);
        assertEquals("00:03", shown(R.id.treasureChestText));
        idleFor(1000);
        assertEquals("00:02", shown(R.id.treasureChestText));
        idleFor(1000);
        assertEquals("00:01", shown(R.id.treasureChestText));
        idleFor(1000);
        assertEquals("开宝箱得金币", shown(R.id.treasureChestText));

        click(chest.findViewById(R.id.watchADVideoBtn));
        // The ad waits for getSurfAds' signId. The claim to setSurfAds is sent only after the ad
        // finishes, as a form body of signId=s1.
        waitFor("the signId", () -> ShadowDialog.getLatestDialog() != chest);
        assertTrue(backend.calls("api/User/setSurfAds").isEmpty());
        watchAd(chest);
        Dialog coin = rewardDialog("30金币");
        assertEquals("signId=s1", backend.calls("api/User/setSurfAds").get(0).getBody().readUtf8());
        assertFalse(chest.isShowing());
        click(coin.findViewById(R.id.positiveBtn));
        // 140 + 30 gives 170 in total, and 20 + 30 gives 50 today.
        assertCoins("170", "50");
    }

    @Test
    public void closingTheChestGoesThroughTheInterstitialAndRefusalsShowTheirMessages() {
        backend.on("api/User/openBox", BOX)
                .on("api/User/getSurfAds", ok("ok", "{\"signId\":\"s1\"}"))
                .on("api/User/setSurfAds", refusal("奖励已领取或signId无效"));
        openTasks();
        click(main.findViewById(R.id.openTreasureChestBtn));
        Dialog chest = nextDialog(null);
        click(chest.findViewById(R.id.watchADVideoBtn));
        watchAd(chest);
        waitForToast("奖励已领取或signId无效");
        assertTrue("a refused claim keeps the chest open", chest.isShowing());

        int tones = ShadowToneGenerator.getPlayedTones().size();
        // The ad dialog is recorded so that nextDialog can tell the interstitial apart from it.
        Dialog ad = ShadowDialog.getLatestDialog();
        click(chest.findViewById(R.id.closeBtn));
        Dialog interstitial = nextDialog(ad);
        assertNotSame(chest, interstitial);
        // The chest stays open behind the interstitial and closes when the interstitial's 1000 ms
        // end.
        assertTrue(chest.isShowing());
        idleFor(1000);
        assertFalse(chest.isShowing());
        assertEquals("the coin sound", tones + 1, ShadowToneGenerator.getPlayedTones().size());

        backend.on("api/User/openBox", refusal("宝箱冷却中，请590秒后再来"));
        click(main.findViewById(R.id.openTreasureChestBtn));
        waitForToast("宝箱冷却中，请590秒后再来");
        // A refused opening only toasts, so no new dialog appears after the interstitial.
        assertEquals(interstitial, ShadowDialog.getLatestDialog());
    }

    @Test
    public void inviteOpensTheInvitePageWithTheToken() {
        openTasks();
        click(main.findViewById(R.id.inviteBtn));
        WebActivity web = followStarted(WebActivity.class);
        assertEquals("邀请好友", web.getIntent().getStringExtra("title"));
        // The invite URL carries the page path and the token t1 as query parameters.
        assertEquals("https://h5.app.example/?url=/pages/invite_fri/invite_fri&token=t1", web.getIntent().getStringExtra("url"));
        assertEquals("邀请好友", ((TextView) web.findViewById(R.id.mWeb_title)).getText().toString());
    }
}
