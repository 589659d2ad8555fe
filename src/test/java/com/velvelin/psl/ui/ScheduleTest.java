package com.velvelin.psl.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelin.psl.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * The schedule's connectivity check looks up google.com in the hosts file that the build names.
     */
    private static ListView openSchedule(boolean online) throws Exception {
        Files.write(Paths.get(System.getProperty("jdk.net.hosts.file")), (online ? "127.0.0.1 google.com\n" : "").getBytes());
        return Robolectric.buildActivity(Schedule.class).setup().get().findViewById(R.id.scheduleTable);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineTheMatchesAreListedAndCached() throws Exception {
        ListView list = openSchedule(true);

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Karachi Kings", text(first, R.id.tem1Name));
        assertEquals("Match 1", text(first, R.id.match_number));
        assertEquals("National Stadium, Karachi\nFeb 14, 19:00", text(first, R.id.venue));
        assertEquals(View.VISIBLE, first.findViewById(R.id.team1winnerSpace).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.team2winnerSpace).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.winnerView).getVisibility());

        String cached = RuntimeEnvironment.getApplication().getSharedPreferences("schedulesdata", Context.MODE_PRIVATE).getString("scheduleString", "");
        JSONObject firstCached = new JSONArray(cached).getJSONObject(0);
        assertEquals("National Stadium, Karachi", firstCached.getString("vanue"));
        assertEquals("Feb 14, 19:00", firstCached.getString("date_time"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineTheCachedMatchesAreListedWithAToast() throws Exception {
        openSchedule(true);
        ListView list = openSchedule(false);

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("National Stadium, Karachi\nFeb 14, 19:00", text(first, R.id.venue));
        assertEquals("Please turn on internet for latest results", ShadowToast.getTextOfLatestToast());
    }
}
