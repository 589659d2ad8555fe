/*
 * Robolectric tests of TeamHomeActivity's bottom tabs and its More list. shown idles the main
 * looper and returns the fragment in fragment_container. tapMoreRow opens the More tab, clicks a
 * row by position and returns the Intent that row started. This lets a test check which fragment
 * each tab shows and which screen or Intent each More row opens.
 */
package com.velvelin.psl.ui;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;
import com.velvelin.psl.R;
import com.velvelin.psl.fragments.HomeFragment;
import com.velvelin.psl.fragments.LiveFragment;
import com.velvelin.psl.fragments.MoreFragment;
import com.velvelin.psl.fragments.PredictionFragment;
import com.velvelin.psl.fragments.TeamFragment;
import com.velvelin.psl.general.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamHomeActivityTest {
    private TeamHomeActivity activity;

    @Before
    public void launch() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // BASE_URL is changed before the activity is built, so its requests go to a local address
        // and never to the real service. The field is static and stays set for later tests in the
        // same JVM.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        activity = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
    }

    private Fragment shown() {
        // Fragment changes are posted to the main looper, so it is idled before reading the
        // container.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The tab is tapped on every call, so each row is clicked on a freshly shown More list. The
     * view passed is null and the id is just the position.
     */
    private Intent tapMoreRow(int position) {
        activity.findViewById(R.id.tab_more).performClick();
        shown();
        ListView more = activity.findViewById(R.id.more_list);
        more.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnHomeAndEachTabShowsItsFragment() {
        assertTrue(shown() instanceof HomeFragment);
        activity.findViewById(R.id.tab_live).performClick();
        assertTrue(shown() instanceof LiveFragment);
        activity.findViewById(R.id.tab_predict).performClick();
        assertTrue(shown() instanceof PredictionFragment);
        activity.findViewById(R.id.tab_team).performClick();
        assertTrue(shown() instanceof TeamFragment);
        activity.findViewById(R.id.tab_more).performClick();
        assertTrue(shown() instanceof MoreFragment);
        activity.findViewById(R.id.tab_home).performClick();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void eachMoreRowOpensItsScreenOrIntent() {
        // Rows 0 to 3 open, in order, Schedule, PointsTable, TopMemes and TopMomements.
        assertEquals(Schedule.class.getName(), tapMoreRow(0).getComponent().getClassName());
        assertEquals(PointsTable.class.getName(), tapMoreRow(1).getComponent().getClassName());
        assertEquals(TopMemes.class.getName(), tapMoreRow(2).getComponent().getClassName());
        assertEquals(TopMomements.class.getName(), tapMoreRow(3).getComponent().getClassName());

        // Row 4 opens the app's market page, and row 5 shares the same link through a chooser.
        Intent rate = tapMoreRow(4);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.velvelin.psl", rate.getDataString());

        Intent chooser = tapMoreRow(5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=com.velvelin.psl", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
