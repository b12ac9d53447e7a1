/*
 * Drives the article details screen under Robolectric. Each test logs in, answers the main pages
 * and a one-article feed through the shared fake backend, taps feed row 0 and follows the
 * DetailsActivity it starts. Taps then go through clickAndWait, so the screen has handled the
 * backend's answer before any label, icon or comment row is read. Answers are set with backend.on
 * before the tap that needs them, since a later on for the same path replaces the earlier one.
 * Requests are checked by query parameter, token header or JSON body.
 */
package com.example.tipapp;

import static com.example.tipapp.HomeFeedTest.imageUrl;
import static com.example.tipapp.HomeFeedTest.row;
import static com.example.tipapp.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.activity.DetailsActivity;
import com.example.tipapp.activity.MypreActivity;
import com.example.tipapp.model.RetrofitUtilsI;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.RecordedRequest;

/** An article's details, reached from the feed: counts, like, collect, follow and the comments. */
public class DetailsTest extends AppTestBase {

    /**
     * Article 9 by user 2, with two images, 5 likes and 2 collections. liked, collected and
     * followed fill is_dz, is_sc and is_gz. A 1 starts that toggle in its on state, so the next
     * tap sends type 2 to undo it. A 0 starts it off, so the next tap sends type 1.
     */
    private static String article(int liked, int collected, int followed) {
        return ok("ok", "{\"id\":9,\"user_id\":2,\"images\":\"uploads/p1.jpg,uploads/p2.jpg\",\"image\":\"uploads/p1.jpg\","
                + "\"avatar\":\"uploads/u2.png\",\"nickname\":\"阿木\",\"description\":\"小火慢炖\","
                + "\"content\":\"<p>肥而不腻<img src='x.jpg' width='600'></p>\",\"like\":5,\"coum\":2,"
                + "\"is_dz\":" + liked + ",\"is_sc\":" + collected + ",\"is_gz\":" + followed + "}");
    }

    /**
     * The object is left without its closing brace, so callers append either son_num and children
     * or just "}". is_cc marks a comment the user liked, stepnum is its like count, and parent_id
     * is the first-level comment it answers (0 for a first-level one).
     */
    private static String comment(int id, String name, String content, int liked, int likes, int parent) {
        return "{\"id\":" + id + ",\"nickname\":\"" + name + "\",\"content\":\"" + content + "\",\"avatar\":\"uploads/c.png\","
                + "\"is_cc\":" + liked + ",\"stepnum\":" + likes + ",\"parent_id\":" + parent;
    }

    /** Two first-level comments: 11 by 小鹿 with 3 replies (the first sent along), 12 by 阿木 already liked. */
    private static final String TWO = comment(11, "小鹿", "构图很棒", 0, 2, 0) + ",\"son_num\":3,\"children\":["
            + comment(21, "阿木", "谢谢", 0, 0, 11) + "}]}," + comment(12, "阿木", "好看", 1, 4, 0) + ",\"son_num\":0,\"children\":[]}";
    /**
     * The send test reuses TWO to put a new comment ahead of these same two.
     */
    private static final String COMMENTS = "[" + TWO + "]";

    /** Opens the main screen, taps the feed's article 9 and follows into its details. */
    private DetailsActivity openArticle(String article, String comments) {
        logIn();
        answerMainPages();
        // The feed answers one article with id 9, so row 0 always opens article 9.
        backend.on("api/Article/articlelist", ok("ok", "[{\"id\":9,\"title\":\"红烧肉\",\"like\":5}]"))
                .on("api/Article/articledetalis", article)
                .on("API/app/articlecomlist_first", ok("ok", comments));
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.mFollow_recy);
        waitFor("the feed", () -> feed.getAdapter() != null);
        click(row(feed, 0));
        DetailsActivity details = followStarted(DetailsActivity.class);
        // With comments null the comment-list answer drops the connection, so nothing waits for
        // the list or checks its request.
        if (comments == null) return details;
        RecyclerView list = details.findViewById(R.id.commentRv);
        waitFor("the comments", () -> list.getAdapter() != null);
        // The details request names the article by wid, and the comment list by aid with page 1.
        HttpUrl asked = backend.calls("api/Article/articledetalis").get(0).getRequestUrl();
        assertEquals("9", asked.queryParameter("wid"));
        HttpUrl comment = backend.calls("API/app/articlecomlist_first").get(0).getRequestUrl();
        assertEquals("9", comment.queryParameter("aid"));
        assertEquals("1", comment.queryParameter("page"));
        return details;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the drawable was built from, so it can be compared with R.mipmap and
     * R.drawable ids.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The app's HTTP calls; the one Retrofit of RetrofitUtilsI makes them all. */
    static final Dispatcher CALLS = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(
            RetrofitUtilsI.class, "retrofit")).callFactory()).dispatcher();

    /** Clicks view and waits for the request to path it makes; returns that request. */
    private static RecordedRequest clickAndWait(View view, String path) {
        // Counting first makes the returned request the one this tap made, even when the path was
        // called before.
        int before = backend.calls(path).size();
        click(view);
        waitFor(path, () -> backend.calls(path).size() > before);
        // The server having the request does not mean the app has its answer. Waiting until OkHttp
        // runs no calls covers the answer, and the idle lets the main-thread callbacks run.
        waitFor("the answers", () -> CALLS.runningCallsCount() == 0);
        idleFor(100);
        return backend.calls(path).get(before);
    }

    /** A comment row's heart and count: its last column (a first-level row's replies hold hearts too). */
    private static View heart(View row) {
        // The last child holds both the heart and its count.
        return ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
    }

    private static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    @Test
    public void anArticleShowsItsDetailsAndLikeCollectAndFollowGoToTheBackend() {
        // Starts unliked, collected and not followed, with an empty comment list.
        DetailsActivity details = openArticle(article(0, 1, 0), "[]");
        assertEquals("阿木", label(details, R.id.nickname));
        assertEquals("小火慢炖", label(details, R.id.description));
        String html = shadowOf((WebView) details.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        // The loaded HTML keeps the text, adds max-width:100% and drops the img's own width of
        // 600.
        assertTrue(html, html.contains("肥而不腻") && html.contains("max-width:100%") && !html.contains("600"));
        assertTrue(imageUrl(details.findViewById(R.id.mDetails_pre_img)).contains("model=https://api.tipapp.example/uploads/u2.png,"));
        Banner banner = details.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With images present, the banner is shown and the single image is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.image).getVisibility());
        assertTrue(imageUrl(banner.getChildAt(0)).contains("model=https://api.tipapp.example/uploads/p1.jpg,"));
        // After 3 seconds the banner has moved on to the second picture.
        idleFor(3000);
        assertTrue(imageUrl(banner.getChildAt(0)).contains("model=https://api.tipapp.example/uploads/p2.jpg,"));
        // An empty comment list shows "0条" and makes the Null view visible.
        assertEquals("0条", label(details, R.id.commentNum));
        assertEquals(View.VISIBLE, details.findViewById(R.id.Null).getVisibility());

        assertEquals("5", label(details, R.id.likeNum));
        assertEquals(R.mipmap.xin, icon(details.findViewById(R.id.likeBtn)));
        assertEquals("2", label(details, R.id.ccNum));
        assertEquals(R.drawable.xq_sc, icon(details.findViewById(R.id.collectBtn)));
        assertEquals("关注", label(details, R.id.focusBtn));
        // These answers are registered after the screen has loaded, so they serve only the taps
        // below.
        backend.on("api/Article/likearticle", ok("点赞成功", "null"))
                .on("api/Article/coumarticle", ok("取消收藏成功", "null"))
                .on("api/Collow/Pushcollow", ok("关注成功", "null"));

        // Liking sends type 1 with wid 9 and the token header, then raises the count from 5 to 6
        // and switches the icon.
        RecordedRequest like = clickAndWait(details.findViewById(R.id.likeLL), "api/Article/likearticle");
        assertEquals("t1", like.getHeader("token"));
        assertEquals("1", query(like, "type"));
        assertEquals("9", query(like, "wid"));
        assertEquals("6", label(details, R.id.likeNum));
        assertEquals(R.drawable.xq_dz, icon(details.findViewById(R.id.likeBtn)));

        // The article starts collected, so this tap sends type 2, and the count drops from 2 to 1.
        RecordedRequest collect = clickAndWait(details.findViewById(R.id.CcLL), "api/Article/coumarticle");
        assertEquals("2", query(collect, "type"));
        assertEquals("9", query(collect, "wid"));
        assertEquals("1", label(details, R.id.ccNum));
        assertEquals(R.mipmap.sc_bg, icon(details.findViewById(R.id.collectBtn)));

        // Following names the author by colluserid, which is the article's user_id of 2.
        RecordedRequest follow = clickAndWait(details.findViewById(R.id.focusBtn), "api/Collow/Pushcollow");
        assertEquals("1", query(follow, "type"));
        assertEquals("2", query(follow, "colluserid"));
        assertEquals("已关注", label(details, R.id.focusBtn));

        // The avatar opens MypreActivity, and back finishes the details screen.
        click(details.findViewById(R.id.mDetails_pre_img));
        followStarted(MypreActivity.class);
        click(details.findViewById(R.id.mDetails_back));
        assertTrue(details.isFinishing());
    }

    @Test
    public void eachToggleUndoesAndARefusalChangesNothing() {
        // Starts liked and followed but not collected, the reverse of the first test.
        DetailsActivity details = openArticle(article(1, 0, 1), "[]");
        assertEquals(R.drawable.xq_dz, icon(details.findViewById(R.id.likeBtn)));
        assertEquals("已关注", label(details, R.id.focusBtn));
        backend.on("api/Article/likearticle", ok("取消点赞成功", "null"))
                .on("api/Article/coumarticle", ok("收藏成功", "null"))
                .on("api/Collow/Pushcollow", ok("取消关注成功", "null"));
        // Unliking sends type 2 and lowers the count from 5 to 4.
        assertEquals("2", query(clickAndWait(details.findViewById(R.id.likeLL), "api/Article/likearticle"), "type"));
        assertEquals("4", label(details, R.id.likeNum));
        assertEquals(R.mipmap.xin, icon(details.findViewById(R.id.likeBtn)));
        // Collecting from the off state sends type 1 and raises the count from 2 to 3.
        assertEquals("1", query(clickAndWait(details.findViewById(R.id.CcLL), "api/Article/coumarticle"), "type"));
        assertEquals("3", label(details, R.id.ccNum));
        assertEquals(R.drawable.xq_sc, icon(details.findViewById(R.id.collectBtn)));
        assertEquals("2", query(clickAndWait(details.findViewById(R.id.focusBtn), "api/Collow/Pushcollow"), "type"));
        assertEquals("关注", label(details, R.id.focusBtn));

        // After a refusal the like count stays at 4 and the follow label stays 关注.
        backend.on("api/Article/likearticle", refusal("请勿重复操作"))
                .on("api/Collow/Pushcollow", refusal("请勿重复操作"));
        clickAndWait(details.findViewById(R.id.likeLL), "api/Article/likearticle");
        assertEquals("4", label(details, R.id.likeNum));
        assertEquals(R.mipmap.xin, icon(details.findViewById(R.id.likeBtn)));
        clickAndWait(details.findViewById(R.id.focusBtn), "api/Collow/Pushcollow");
        assertEquals("关注", label(details, R.id.focusBtn));
    }

    @Test
    public void theCommentsShowTheirRepliesExpandAndTakeLikes() {
        DetailsActivity details = openArticle(article(0, 0, 0), COMMENTS);
        RecyclerView list = details.findViewById(R.id.commentRv);
        // Both counts show the two first-level comments only, not their replies.
        assertEquals("2条", label(details, R.id.commentNum));
        assertEquals("2", label(details, R.id.commentText));
        assertEquals(View.GONE, details.findViewById(R.id.Null).getVisibility());
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("小鹿", text(first, R.id.name));
        assertEquals("构图很棒", text(first, R.id.content));
        // Comment 11 is unliked with stepnum 2, yet its count reads empty. Comment 12 is liked and
        // shows its 4.
        assertEquals("", text(heart(first), R.id.likeNum));
        assertEquals("4", text(heart(second), R.id.likeNum));
        assertEquals(R.drawable.xq_dz, icon(heart(second).findViewById(R.id.like)));
        RecyclerView replies = first.findViewById(R.id.replyRv);
        assertEquals("its own reply, not the next row's none", 1, replies.getAdapter().getItemCount());
        assertEquals("谢谢", text(row(replies, 0), R.id.content));
        TextView more = first.findViewById(R.id.replyNum);
        assertEquals(View.VISIBLE, more.getVisibility());
        // son_num 3 with one reply sent along leaves 2 to fetch, which gives "展开2条回复".
        assertEquals("展开2条回复", more.getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.replyNum).getVisibility());

        // The fetched page repeats reply 21. The list then holds 3, not 4, so the fetched replies
        // take the place of the one sent along.
        backend.on("api/app/articlecomlist_second", ok("ok", "[" + comment(21, "阿木", "谢谢", 0, 0, 11) + "},"
                + comment(22, "小鹿", "不客气", 0, 0, 11) + "}," + comment(23, "阿木", "再来一张", 1, 1, 11) + "}]"));
        // The request names the article by aid, the first-level comment by cid, and asks for page
        // 1.
        RecordedRequest asked = clickAndWait(more, "api/app/articlecomlist_second");
        assertEquals("9", query(asked, "aid"));
        assertEquals("11", query(asked, "cid"));
        assertEquals("1", query(asked, "page"));
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals("再来一张", text(row(replies, 2), R.id.content));

        backend.on("api/app/Ccartcomment", ok("点赞成功", "null"));
        // Liking first-level comment 11 sends pid 11 with type 1, and its count becomes 3.
        RecordedRequest like = clickAndWait(heart(first).findViewById(R.id.like), "api/app/Ccartcomment");
        assertEquals("11", query(like, "pid"));
        assertEquals("1", query(like, "type"));
        assertEquals("3", text(heart(first), R.id.likeNum));
        assertEquals(R.drawable.xq_dz, icon(heart(first).findViewById(R.id.like)));
        waitForToast("点赞成功");
        backend.on("api/app/Ccartcomment", ok("取消点赞成功", "null"));
        View reply = row(replies, 2);
        // Reply 23 starts liked with 1 like. Unliking it sends type 2 and leaves its count empty.
        like = clickAndWait(heart(reply).findViewById(R.id.like), "api/app/Ccartcomment");
        assertEquals("23", query(like, "pid"));
        assertEquals("2", query(like, "type"));
        assertEquals("", text(heart(reply), R.id.likeNum));
        assertEquals(R.mipmap.xin, icon(heart(reply).findViewById(R.id.like)));
        waitForToast("取消点赞成功");
    }

    /** Writes text into the open comment sheet and sends it; returns the JSON body sent. */
    private static JSONObject send(String text) throws Exception {
        // The sheet is whichever dialog was shown last, and it must still be open.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.input)).setText(text);
        return new JSONObject(clickAndWait(sheet.findViewById(R.id.putBtn), "api/app/artcomment").getBody().readUtf8());
    }

    @Test
    public void theSheetSendsACommentOrAReplyThenReloads() throws Exception {
        DetailsActivity details = openArticle(article(0, 0, 0), COMMENTS);
        RecyclerView list = details.findViewById(R.id.commentRv);
        backend.on("api/app/artcomment", refusal("评论内容不能为空"));
        click(details.findViewById(R.id.commentInputBtn));
        // A blank comment still reaches the backend. The refusal keeps the sheet open and does not
        // reload the list, which was asked for only once.
        send(" ");
        waitForToast("评论内容不能为空");
        assertTrue("a refusal keeps the sheet open", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, backend.calls("API/app/articlecomlist_first").size());

        // On success the list reloads, and the new comment 13 comes first ahead of TWO.
        backend.on("api/app/artcomment", ok("评论成功", "null"))
                .on("API/app/articlecomlist_first", ok("ok", "[" + comment(13, "小鹿", "沙发", 0, 0, 0) + ",\"son_num\":0}," + TWO + "]"));
        JSONObject sent = send("沙发");
        assertEquals("沙发", sent.getString("content"));
        assertEquals("9", sent.getString("aid"));
        // A top-level comment sends an empty parent_id.
        assertEquals("", sent.getString("parent_id"));
        waitForToast("评论成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the comments again", () -> "3条".equals(label(details, R.id.commentNum)));
        assertEquals("沙发", text(row(list, 0), R.id.content));

        // The input is fetched once, and its hint changes with later taps, so every send goes
        // through this same sheet.
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input);
        click(row(list, 1));
        assertEquals("回复->小鹿", input.getHint().toString());
        assertEquals("11", send("好").getString("parent_id"));
        // Tapping reply 21 names its author in the hint but keeps first-level comment 11 as the
        // parent.
        click(row(row(list, 1).findViewById(R.id.replyRv), 0));
        assertEquals("回复->阿木", input.getHint().toString());
        assertEquals("a reply to a reply goes under the same comment", "11", send("嗯").getString("parent_id"));
        click(details.findViewById(R.id.commentInputBtn));
        assertEquals("说点什么...", input.getHint().toString());
        assertEquals("the bar writes a top-level comment", "", send("好").getString("parent_id"));
    }

    /** An HTTP error answer has no body, as the JSON null gives; the article never arrives. */
    @Test
    public void tapsBeforeTheArticleArrivedSendNothing() {
        // The details answer is the JSON null, and the comment list drops its connection.
        DetailsActivity details = openArticle("null", null);
        // Waits for both failed calls to finish, so the taps below meet a screen with no article.
        waitFor("the answer", () -> CALLS.runningCallsCount() == 0);
        idleFor(100);
        click(details.findViewById(R.id.likeLL));
        click(details.findViewById(R.id.CcLL));
        click(details.findViewById(R.id.focusBtn));
        click(details.findViewById(R.id.commentInputBtn));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("沙发");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.putBtn));
        idleFor(100);
        // None of the four paths was ever called.
        for (String path : new String[] {"api/Article/likearticle", "api/Article/coumarticle", "api/Collow/Pushcollow", "api/app/artcomment"}) {
            assertEquals(path, 0, backend.calls(path).size());
        }
    }

    @Test
    public void answersWithNoBodyChangeNothing() throws Exception {
        DetailsActivity details = openArticle(article(0, 0, 0), COMMENTS);
        // Every path answers a body of JSON null.
        for (String path : new String[] {"api/Article/likearticle", "api/Article/coumarticle", "api/Collow/Pushcollow",
                "api/app/Ccartcomment", "api/app/articlecomlist_second", "api/app/artcomment"}) {
            backend.on(path, "null");
        }
        // Each tap does reach the backend, but like, collect and follow keep their loaded state.
        clickAndWait(details.findViewById(R.id.likeLL), "api/Article/likearticle");
        clickAndWait(details.findViewById(R.id.CcLL), "api/Article/coumarticle");
        clickAndWait(details.findViewById(R.id.focusBtn), "api/Collow/Pushcollow");
        assertEquals("5", label(details, R.id.likeNum));
        assertEquals("2", label(details, R.id.ccNum));
        assertEquals("关注", label(details, R.id.focusBtn));
        View first = row(details.findViewById(R.id.commentRv), 0);
        clickAndWait(heart(first).findViewById(R.id.like), "api/app/Ccartcomment");
        clickAndWait(first.findViewById(R.id.replyNum), "api/app/articlecomlist_second");
        // Expanding with a null answer leaves only the reply that was sent along.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.replyRv)).getAdapter().getItemCount());

        // PlLL opens the comment sheet as well.
        click(details.findViewById(R.id.PlLL));
        // A null answer to sending keeps the sheet open.
        send("沙发");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Sending succeeds, but the reload that follows answers null.
        backend.on("api/app/artcomment", ok("评论成功", "null")).on("API/app/articlecomlist_first", "null");
        send("沙发");
        waitFor("the comments again", () -> backend.calls("API/app/articlecomlist_first").size() == 2 && CALLS.runningCallsCount() == 0);
        idleFor(100);
        // The count keeps its earlier "2条".
        assertEquals("2条", label(details, R.id.commentNum));
    }
}
