/*
 * Checks the home tab of MainActivity: paging between its three tabs, the two-column feed with
 * load-more and refresh, and the video list. The feed's answers are computed from each request's
 * page number and a mutable shift, so the tests can tell which load filled the list. Each test
 * reads pagesAsked to see which pages were asked for. row, text and imageUrl here are shared with
 * DetailsTest.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.example.tipapp.activity.DetailsActivity;
import com.example.tipapp.activity.PushActivity;
import com.example.tipapp.fragment.home.CaseFragment;
import com.example.tipapp.fragment.home.FollowFragment;
import com.example.tipapp.fragment.home.SignFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

/** The home tab: its three pages, the two-column feed and the video list. */
public class HomeFeedTest extends AppTestBase {

    @Test
    public void theTabsPageBetweenFeedRecordAndVideosAndPublishOpensPushActivity() {
        logIn();
        answerMainPages();
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.mShou_tablayout);
        ViewPager pager = main.findViewById(R.id.mShou_viewpager);
        Class<?>[] pages = {FollowFragment.class, CaseFragment.class, SignFragment.class};
        String[] titles = {"推荐", "记录", "生活"};
        assertEquals(3, tabs.getTabCount());
        // Going from the last tab to the first makes every click a change of page, since the pager
        // starts on page 0.
        for (int i = 2; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            click(tabs.getTabAt(i).view);
            // The pager scrolls smoothly, so it needs drawn frames to reach the tab's page.
            drawFrames(pager.getRootView());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(page));
            // The pager's scroll equals the left of the page it shows.
            assertEquals("the page shown is " + titles[i], pager.getScrollX(), page.getView().getLeft());
        }
        click(main.findViewById(R.id.mHome_fbgl));
        followStarted(PushActivity.class);
    }

    private static String article(int id) {
        // Article id has title 文章id and id*10 likes. For example, article(3) has 30 likes.
        return "{\"id\":" + id + ",\"title\":\"文章" + id + "\",\"image\":\"uploads/a" + id + ".jpg\",\"avatar\":\"uploads/u" + id
                + ".png\",\"nickname\":\"作者" + id + "\",\"like\":" + id * 10 + "}";
    }

    /** Answers page n of the feed with three articles, ids 3n-2 to 3n plus shift[0]. */
    private static void answerFeed(int[] shift) {
        // shift is read on each request, so a test can change it between loads.
        backend.on("api/Article/articlelist", r -> {
            int n = Integer.parseInt(r.getRequestUrl().queryParameter("page"));
            // For example, page 2 with shift 0 gives ids 4 to 6, and page 1 with shift 100 gives
            // 101 to 103.
            int first = 3 * n - 2 + shift[0];
            return ok("ok", "[" + article(first) + "," + article(first + 1) + "," + article(first + 2) + "]");
        });
    }

    private static List<String> pagesAsked() {
        return backend.calls("api/Article/articlelist").stream()
                .map(r -> r.getRequestUrl().queryParameter("page")).collect(Collectors.toList());
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The idle lets the list lay the row out, because findViewHolderForAdapterPosition only
        // finds laid-out rows.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String imageUrl(View row, int id) {
        return imageUrl(row.findViewById(id));
    }

    /** What Glide was asked to load into the view (its request names the model). */
    static String imageUrl(View view) {
        // A new target on the view reads the request already attached to it, and that request's
        // text names its model.
        return String.valueOf(new DrawableImageViewTarget((ImageView) view).getRequest());
    }

    @Test
    public void theFeedShowsTwoPagesLoadsTwoMoreAtTheBottomAndOpensAnArticle() {
        logIn();
        answerMainPages();
        answerFeed(new int[] {0});
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.mFollow_recy);
        waitFor("the feed", () -> list.getAdapter() != null);
        // Opening the feed asks for two pages at once.
        assertEquals(List.of("1", "2"), pagesAsked());
        RecordedRequest first = backend.calls("api/Article/articlelist").get(0);
        assertEquals("t1", first.getHeader("token"));
        assertEquals("10", first.getRequestUrl().queryParameter("type"));
        View row = row(list, 0);
        assertEquals("文章1", text(row, R.id.mFollow_title));
        assertEquals("作者1", text(row, R.id.tv_name));
        assertEquals("10", text(row, R.id.like));
        assertTrue(imageUrl(row, R.id.mFollow_img).contains("model=https://media.example/uploads/a1.jpg,"));
        assertTrue(imageUrl(row, R.id.img).contains("model=https://media.example/uploads/u1.png,"));
        // The first two rows share one top, so they sit side by side.
        assertEquals("two columns", row(list, 1).getTop(), row.getTop());

        // Scrolling to the last row reaches the bottom too, so the rows of page 2 are looked at after the load.
        list.scrollBy(0, 5000);
        waitForToast("加载更多...");
        // 12 rows are 4 pages of 3.
        waitFor("pages 3 and 4", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(List.of("1", "2", "3", "4"), pagesAsked());
        assertEquals("文章6", text(row(list, 5), R.id.mFollow_title));
        View eighth = row(list, 7);
        assertEquals("文章8", text(eighth, R.id.mFollow_title));

        click(eighth);
        DetailsActivity details = followStarted(DetailsActivity.class);
        // The tapped row passes its article id to the details screen as wId.
        assertEquals(8, details.getIntent().getIntExtra("wId", 0));
    }

    /** Draws the screen every 50 ms for a second, as frames would, so a smooth scroll runs to its end. */
    private static void drawFrames(View root) {
        // 20 frames 50 ms apart make the second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idleFor(50);
            root.draw(canvas);
        }
    }

    /** Drags the list down from its top as a finger would. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 30-pixel steps down to 600 over 700 ms.
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        idleFor(1000);
        // Robolectric runs the spinner's animation but not the view's end of it, where the layout calls its listener.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    @Test
    public void pullToRefreshAndTheLoadEventStartAgainFromPageOne() {
        logIn();
        answerMainPages();
        int[] shift = {0};
        answerFeed(shift);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.mFollow_recy);
        waitFor("the feed", () -> list.getAdapter() != null);
        list.scrollBy(0, 5000);
        waitFor("pages 3 and 4", () -> list.getAdapter().getItemCount() == 12);
        // Scrolls back to the top, since a pull only refreshes from there.
        row(list, 0);

        shift[0] = 100;
        pullDown(main.findViewById(R.id.swipe_refresh_layout));
        // Six pages asked with six rows shown: the refresh replaced the 12 rows instead of adding
        // to them.
        waitFor("a fresh first page", () -> pagesAsked().size() == 6 && list.getAdapter().getItemCount() == 6);
        assertEquals(List.of("1", "2"), pagesAsked().subList(4, 6));
        assertEquals("文章101", text(row(list, 0), R.id.mFollow_title));

        shift[0] = 200;
        // Posting LOAD on the default EventBus also reloads from page 1.
        EventBus.getDefault().post(FollowFragment.LOAD);
        waitFor("the feed again", () -> pagesAsked().size() == 8 && list.getAdapter().getItemCount() == 6);
        assertEquals(List.of("1", "2"), pagesAsked().subList(6, 8));
        assertEquals("文章201", text(row(list, 0), R.id.mFollow_title));
    }

    @Test
    public void theVideosAreListedAndEachPlayerPlaysItsOwnFile() {
        logIn();
        answerMainPages();
        backend.on("api/Article/videoList", ok("ok", "[{\"video_file\":\"uploads/v1.mp4\"},{\"video_file\":\"uploads/v2.mp4\"}]"));
        DataSource second = DataSource.toDataSource("https://backend.example/uploads/v2.mp4");
        // Registers the second file so its player can prepare it: 60000 ms long, no preparing
        // delay.
        ShadowMediaPlayer.addMediaInfo(second, new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Players are collected in the order they are created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.mShou_tablayout);
        click(tabs.getTabAt(2).view);
        RecyclerView list = main.findViewById(R.id.rv);
        waitFor("the videos", () -> list.getAdapter() != null);
        RecordedRequest asked = backend.calls("api/Article/videoList").get(0);
        assertEquals("t1", asked.getHeader("token"));
        assertEquals("1", asked.getRequestUrl().queryParameter("page"));
        assertEquals("2", asked.getRequestUrl().queryParameter("type"));
        assertEquals(2, list.getAdapter().getItemCount());

        View player = row(list, 1).findViewById(R.id.video_player);
        click(findByText(player, "播放"));
        idleFor(100);
        // The first player created plays the tapped second row's file.
        assertEquals(second, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(findByText(player, "暂停") != null);
    }

    /** An HTTP error answer has no body, as the JSON null gives; a dropped connection fails the call. */
    @Test
    public void aFailedLoadEndsTheSpinnerAndTheNextPullOrScrollLoadsAgain() {
        logIn();
        answerMainPages();
        // Both the feed and the video list answer JSON null.
        backend.on("api/Article/articlelist", "null").on("api/Article/videoList", "null");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.mFollow_recy);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        View skeleton = main.findViewById(R.id.skeleton);
        waitForToast("加载失败！");
        waitFor("the videos", () -> backend.calls("api/Article/videoList").size() == 1 && DetailsTest.CALLS.runningCallsCount() == 0);
        idleFor(100);
        // The skeleton is hidden even though the load failed.
        assertEquals(View.GONE, skeleton.getVisibility());
        answerFeed(new int[] {0});
        pullDown(swipe);
        waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertFalse(swipe.isRefreshing());

        // Load-more now drops its connection.
        backend.on("api/Article/articlelist", r -> null);
        list.scrollBy(0, 5000);
        waitForToast("加载失败！");
        answerFeed(new int[] {0});
        // Moving up a little and down again reaches the bottom anew and retries the load.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        waitFor("pages 3 and 4", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("文章7", text(row(list, 6), R.id.mFollow_title));

        row(list, 0);
        // A refused refresh empties the list.
        backend.on("api/Article/articlelist", refusal("服务器繁忙"));
        pullDown(swipe);
        waitForToast("加载失败！");
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, skeleton.getVisibility());
        // The emptied list has told its adapter, so a scroll binds no row that is gone.
        list.scrollBy(0, 3000);

        // A refresh while a load-more is on its way: the late page 3 is dropped.
        CountDownLatch late = new CountDownLatch(1);
        backend.on("api/Article/articlelist", r -> {
            int n = Integer.parseInt(r.getRequestUrl().queryParameter("page"));
            try {
                // Holds page 3 on the server thread until released, or for at most 5 seconds.
                if (n == 3) late.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return null;
            }
            // Page 1 gives ids 101 to 103.
            return ok("ok", "[" + article(3 * n + 98) + "," + article(3 * n + 99) + "," + article(3 * n + 100) + "]");
        });
        pullDown(swipe);
        waitFor("the feed", () -> list.getAdapter().getItemCount() == 6);
        int asked = pagesAsked().size();
        list.scrollBy(0, 5000);
        waitFor("page 3 asked", () -> pagesAsked().size() == asked + 1);
        row(list, 0);
        pullDown(swipe);
        // Three more requests means page 3 plus the fresh pages 1 and 2.
        waitFor("a fresh first page", () -> pagesAsked().size() == asked + 3 && !swipe.isRefreshing());
        // Releases the late page 3 only after the refresh has finished.
        late.countDown();
        waitFor("the late page", () -> DetailsTest.CALLS.runningCallsCount() == 0);
        idleFor(100);
        // Still 6 rows starting at 文章101, so the late page 3 was not added.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("文章101", text(row(list, 0), R.id.mFollow_title));
    }
}
