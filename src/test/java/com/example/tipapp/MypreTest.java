/*
 * Checks MypreActivity as it is reached by tapping the author avatar on an article's details
 * screen. It requests the profile with the stored token and shows the backend's refusal message,
 * and its feedback entry starts publishing and closes the screen.
 */
package com.example.tipapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.tipapp.activity.DetailsActivity;
import com.example.tipapp.activity.MypreActivity;
import com.example.tipapp.activity.PushActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** MypreActivity, opened from an article's author avatar. */
public class MypreTest extends AppTestBase {

    private MypreActivity openFromAnArticle() {
        logIn();
        // The details screen is opened for article wId 3 only to reach its author avatar.
        DetailsActivity details = start(DetailsActivity.class, new Intent(app(), DetailsActivity.class).putExtra("wId", 3));
        click(details.findViewById(R.id.mDetails_pre_img));
        // Toasts from the details screen are cleared, so later checks see only MypreActivity's.
        ShadowToast.reset();
        return followStarted(MypreActivity.class);
    }

    @Test
    public void itLoadsTheProfileAndFeedbackOpensPublishing() {
        backend.on("api/User/myuserinfo", ok("ok", USER));
        MypreActivity mypre = openFromAnArticle();
        waitFor("the profile", () -> backend.calls("api/User/myuserinfo").size() == 1);
        assertEquals("t1", backend.calls("api/User/myuserinfo").get(0).getHeader("token"));
        // A short idle lets any toast from the answer appear before the test checks that success
        // shows none.
        idleFor(100);
        assertNull("no message on success", ShadowToast.getTextOfLatestToast());

        click(mypre.findViewById(R.id.mMypre_fb));
        assertEquals(PushActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mypre.isFinishing());
    }

    @Test
    public void aRefusalShowsTheBackendsMessage() {
        backend.on("api/User/myuserinfo", refusal("请先登录"));
        openFromAnArticle();
        waitForToast("请先登录");
    }
}
