/*
 * Robolectric tests open TeamHomeActivity, click the Live tab, tap its link views, and read the
 * intent each tap started through the activity's shadow. Each intent is then used to build
 * LiveScoreActivity or LiveStreamActivity. The first child of that screen's content shows which
 * view it chose: a WebView with its loaded address, or a YouTubePlayerView. The second test writes
 * empty links to the Live node before showing the tab, then checks which views are hidden or
 * untappable.
 */
package com.velvelin.psl.fragments;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.velvelin.psl.R;
import com.velvelin.psl.ui.LiveScoreActivity;
import com.velvelin.psl.ui.LiveStreamActivity;
import com.velvelin.psl.ui.TeamHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private FragmentActivity showLive() {
        FragmentActivity activity = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
        activity.findViewById(R.id.tab_live).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the next intent the activity started, or null if the tap started none.
     */
    private Intent tap(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Both screens call setContentView with a single view, so child 0 of the content frame is that
     * view.
     */
    private static View contentOf(Intent intent) {
        return ((android.view.ViewGroup) Robolectric.buildActivity(LiveStreamActivity.class, intent).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theLinksOpenTheScoreAndStreamScreens() {
        FragmentActivity activity = showLive();

        Intent score = tap(activity, R.id.live_score_view);
        assertEquals(LiveScoreActivity.class.getName(), score.getComponent().getClassName());
        // Building the screen runs onCreate, which loads the intent's scoreUrl into the web view.
        LiveScoreActivity scoreScreen = Robolectric.buildActivity(LiveScoreActivity.class, score).setup().get();
        WebView page = (WebView) ((android.view.ViewGroup) scoreScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.espncricinfo.com/live-cricket-score", shadowOf(page).getLastLoadedUrl());

        Intent stream = tap(activity, R.id.live_stream_view);
        assertEquals(LiveStreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("https://www.youtube.com/results?search_query=psl+live", shadowOf((WebView) contentOf(stream)).getLastLoadedUrl());

        // This view sends only a scoreId, so LiveStreamActivity shows the player instead of a
        // page.
        Intent video = tap(activity, R.id.live_stream_view_alt);
        assertEquals("M7lc1UVf-VE", video.getStringExtra("scoreId"));
        assertTrue(contentOf(video) instanceof YouTubePlayerView);

        // A reference kept after switching tabs; an empty liveID written afterwards must leave
        // this view visible.
        View left = activity.findViewById(R.id.live_stream_view_alt);
        activity.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        FirebaseDatabase.getInstance().getReference("Live/liveID").setValue("");
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    @Test
    public void anEmptyLinkLeavesItsViewUntappable() {
        // Firebase must be initialized before the writes, and the empty values are written before
        // the tab is shown.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseDatabase.getInstance().getReference("Live/liveID").setValue("");
        FirebaseDatabase.getInstance().getReference("Live/liveScoreLink").setValue("");
        FragmentActivity activity = showLive();

        // An empty liveID removes the alternate stream view from the layout, and an empty score
        // link makes the score view unclickable, while the stream view stays visible and tappable.
        assertEquals(View.GONE, activity.findViewById(R.id.live_stream_view_alt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_stream_view).getVisibility());
        assertFalse(activity.findViewById(R.id.live_score_view).isClickable());
        assertTrue(activity.findViewById(R.id.live_stream_view).isClickable());
    }
}
