/*
 * Robolectric tests of the Schedule screen, online and offline. Online, it lists the matches from
 * the database and caches them as a JSON array under "scheduleString" in the "schedulesdata"
 * preferences. Offline, it lists the cached copy and shows a toast. openSchedule builds the screen
 * and, for the offline case, first clears the active network on the shadow ConnectivityManager.
 */
package com.velvelin.psl.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.velvelin.psl.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static ListView openSchedule(boolean online) {
        if (!online) {
            // Setting the active network to null makes the app see no connection; the online case
            // leaves the default network in place.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(Schedule.class).setup().get().findViewById(R.id.scheduleTable);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineTheMatchesAreListedAndCached() throws Exception {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<Schedule> screen = Robolectric.buildActivity(Schedule.class).setup();
        ListView list = screen.get().findViewById(R.id.scheduleTable);

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Karachi Kings", text(first, R.id.tem1Name));
        assertEquals("Match 1", text(first, R.id.match_number));
        // The venue line joins the cached "vanue" and "date_time" fields with a newline.
        assertEquals("National Stadium, Karachi\nFeb 14, 19:00", text(first, R.id.venue));
        // Row 0 marks team 1 as winner, shown by one space VISIBLE and the other INVISIBLE. Row 2,
        // with no result, hides the whole winner view.
        assertEquals(View.VISIBLE, first.findViewById(R.id.team1winnerSpace).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.team2winnerSpace).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.winnerView).getVisibility());

        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("schedulesdata", Context.MODE_PRIVATE).getString("scheduleString", "");
        JSONObject firstCached = new JSONArray(cached).getJSONObject(0);
        assertEquals("National Stadium, Karachi", firstCached.getString("vanue"));
        assertEquals("Feb 14, 19:00", firstCached.getString("date_time"));
        assertNull(ShadowToast.getLatestToast());

        // After destroy, a changed winner must leave the cached string as it was, so a closed
        // screen no longer writes the cache.
        screen.destroy();
        FirebaseDatabase.getInstance().getReference("Schedule/3/winner").setValue("team2");
        assertEquals(cached, RuntimeEnvironment.getApplication().getSharedPreferences("schedulesdata", Context.MODE_PRIVATE).getString("scheduleString", ""));
    }

    @Test
    public void aRecycledRowShowsNoLogoForATeamWithoutOne() {
        // The database is written before the screen is built, so the default Firebase app is
        // initialized here first.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseDatabase.getInstance().getReference("Schedule/2/team1").setValue("Rawalpindi Raiders");
        ListView list = openSchedule(true);

        View row = list.getAdapter().getView(0, null, list);
        // Passing row 0 back as convertView must return the same view, so the row is reused.
        // Database key 2 shows at position 1.
        assertEquals(row, list.getAdapter().getView(1, row, list));
        assertEquals("Rawalpindi Raiders", text(row, R.id.tem1Name));
        // The reused row had a logo from row 0, so a null drawable shows that an unknown team
        // clears the old image.
        assertNull(((ImageView) row.findViewById(R.id.team1)).getDrawable());
    }

    @Test
    public void offlineTheCachedMatchesAreListedWithAToast() throws Exception {
        // The first, online visit fills the cache that the second, offline visit must read.
        openSchedule(true);
        ListView list = openSchedule(false);

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("National Stadium, Karachi\nFeb 14, 19:00", text(first, R.id.venue));
        assertEquals("Please turn on internet for latest results", ShadowToast.getTextOfLatestToast());
    }
}
