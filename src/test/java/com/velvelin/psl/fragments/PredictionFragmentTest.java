/*
 * Robolectric tests of the prediction tab of TeamHomeActivity and of ResultsActivity, which shows
 * the counts as pie charts. Each test opens the tab through openPredict, taps team icons, then
 * checks three things: the "todayvotes" and "favouriteVotes" preferences, which views are shown,
 * and the counters read back from FirebaseDatabase through stored. Several tests open the tab a
 * second time on the same activity to check what a later visit shows from the stored choices.
 * Other tests write database paths or preference values first, so that the screen meets a missing
 * or outdated record.
 */
package com.velvelin.psl.fragments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;
import com.velvelin.psl.ui.ResultsActivity;
import com.velvelin.psl.ui.TeamHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PredictionFragmentTest {
    /**
     * Robolectric gives each test a fresh application, so these preference files start empty in
     * every test unless a test writes to them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences today = app.getSharedPreferences("todayvotes", Context.MODE_PRIVATE);
    private final SharedPreferences favourite = app.getSharedPreferences("favouriteVotes", Context.MODE_PRIVATE);
    private TeamHomeActivity activity;

    /**
     * Builds the activity only on the first call, so later calls tap the tab again on the same
     * activity. Idling the main looper runs the posted fragment change and callbacks before the
     * caller asserts.
     */
    private void openPredict() {
        if (activity == null) {
            activity = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
        }
        activity.findViewById(R.id.tab_predict).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Gives the drawable resource an ImageView's image was created from, so tests can compare it
     * with R.drawable ids.
     */
    private int drawableOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns whatever the listener stored before addListenerForSingleValueEvent returned; if the
     * callback has not run by then, the result is null.
     */
    private static Object stored(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void aFavouriteVoteIsSavedShownAndCounted() {
        openPredict();
        activity.findViewById(R.id.kk).performClick();

        assertEquals("kk", favourite.getString("favouriteTeam", ""));
        assertEquals(View.GONE, shown(R.id.favouritsLayout));
        assertEquals(View.VISIBLE, shown(R.id.alreadyvotedView));
        assertEquals(R.drawable.kk, drawableOf(R.id.favouriteteamIco));
        // The results test shows KK at 95 among the favourites, so one tap is expected to raise it
        // to 96.
        assertEquals(96, stored("FavouriteVotes/kk"));

        openPredict();
        // The second visit must show the saved favourite with its heading and icon while the
        // voting layout stays hidden.
        assertEquals(app.getString(R.string.your_fav), ((android.widget.TextView) activity.findViewById(R.id.favouriteTeam)).getText().toString());
        assertEquals(View.GONE, shown(R.id.favouritsLayout));
        assertEquals(R.drawable.kk, drawableOf(R.id.favouriteteamIco));
    }

    @Test
    public void aVoteOnTodaysMatchIsSavedShownAndCounted() {
        openPredict();
        assertEquals("KK", today.getString("team1name", ""));
        assertEquals("LQ", today.getString("team2name", ""));
        assertEquals(R.drawable.kk, drawableOf(R.id.team1));
        assertEquals(R.drawable.lq, drawableOf(R.id.team2));

        activity.findViewById(R.id.team2).performClick();

        assertEquals("lq", today.getString("teamselected", ""));
        assertEquals(R.drawable.lq, drawableOf(R.id.votedforteam));
        // The results test shows LQ at 80 for today's match, so this one vote makes 81.
        assertEquals(81, stored("TodayVotes/team2vote"));
        openPredict();
        assertEquals(View.GONE, shown(R.id.today_votes_view));
        assertEquals(View.VISIBLE, shown(R.id.alreadyvotedtodayView));

        // An end time of 0 is stored before the next visit. Then a second tap, a switch to the
        // home tab and a later write to NextMatch/Team1 must all leave the saved pick at "lq".
        today.edit().putLong("votingendTime", 0).apply();
        openPredict();
        activity.findViewById(R.id.team2).performClick();
        activity.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        FirebaseDatabase.getInstance().getReference("NextMatch/Team1").setValue("IU");
        assertEquals("lq", today.getString("teamselected", ""));
    }

    @Test
    public void aFirstVoteStartsItsCounterAndTheResultsCountAMissingOneAsNone() {
        openPredict();
        // The ms favourite counter and the team1 counter are removed, so both start from nothing.
        FirebaseDatabase.getInstance().getReference("FavouriteVotes/ms").setValue(null);
        FirebaseDatabase.getInstance().getReference("TodayVotes/team1vote").setValue(null);

        ResultsActivity screen = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        // A removed counter appears as a slice of 0: KK=0 here, and MS=0 below, where the full
        // data gives MS=25.
        assertEquals("[KK=0, LQ=80]", slices(screen.findViewById(R.id.mtachResults)).toString());
        assertEquals("[IU=40, KK=95, LQ=60, MS=0, QG=35, PZ=50]", slices(screen.findViewById(R.id.teamResults)).toString());

        activity.findViewById(R.id.ms).performClick();
        activity.findViewById(R.id.team1).performClick();
        // Voting on a missing counter must create it with 1, not leave it absent.
        assertEquals(1, stored("FavouriteVotes/ms"));
        assertEquals(1, stored("TodayVotes/team1vote"));
    }

    @Test
    public void aMatchWithoutItsTimeOrATeamDoesNotStopTheScreen() {
        // The database is written before openPredict builds the activity, so the default Firebase
        // app is set up here first.
        FirebaseApp.initializeApp(app);
        FirebaseDatabase.getInstance().getReference("NextMatch/Time").setValue(null);
        openPredict();
        assertEquals("KK", today.getString("team1name", ""));
        // Without NextMatch/Time the end time stays 0, yet the team names are still cached and a
        // vote is still taken.
        assertEquals(0, today.getLong("votingendTime", 0));
        activity.findViewById(R.id.team2).performClick();
        assertEquals("lq", today.getString("teamselected", ""));

        today.edit().clear().apply();
        FirebaseDatabase.getInstance().getReference("NextMatch/Team2").setValue(null);
        openPredict();
        // With the cache cleared and Team2 missing, no match is cached at all, so team1name keeps
        // its default "".
        assertEquals("", today.getString("team1name", ""));
    }

    @Test
    @Config(qualifiers = "fr")
    public void theMatchTimeIsReadInEnglishInAnyLanguage() throws Exception {
        openPredict();

        assertEquals(new SimpleDateFormat("MMM dd yyyy, HH:mm a", Locale.ENGLISH).parse("Mar 17 2030, 19:00 PM").getTime(), today.getLong("votingendTime", 0));
    }

    @Test
    public void aCachedMatchIsUsedUntilItsTimePasses() {
        favourite.edit().putString("favouriteTeam", "pz").apply();
        // The cached match QG v MS ends a minute from now, so the screen must use it rather than
        // the database's KK v LQ.
        today.edit().putString("team1name", "QG").putString("team2name", "MS").putLong("votingendTime", System.currentTimeMillis() + 60_000).apply();
        openPredict();

        assertEquals(R.drawable.qg, drawableOf(R.id.team1));
        assertEquals("QG", today.getString("team1name", ""));
        assertEquals(View.VISIBLE, shown(R.id.today_votes_view));
        assertEquals(View.VISIBLE, shown(R.id.alreadyvotedView));
        assertEquals(View.GONE, shown(R.id.alreadyvotedtodayView));

        // Moving the end 1 ms into the past expires the cache. The next visit must fetch KK v LQ
        // and reset the stored pick.
        today.edit().putLong("votingendTime", System.currentTimeMillis() - 1).putString("teamselected", "qg").apply();
        openPredict();

        assertEquals("KK", today.getString("team1name", ""));
        // The default here is null, so reading "" proves the key was written as an empty string
        // rather than removed.
        assertEquals("", today.getString("teamselected", null));
        assertEquals(R.drawable.kk, drawableOf(R.id.team1));
    }

    /**
     * Lists the slices in data set order as label=value; the int cast drops any fraction, so 95.0
     * reads as 95.
     */
    private static List<String> slices(PieChart chart) {
        List<String> slices = new ArrayList<>();
        for (PieEntry entry : chart.getData().getDataSet().getValues()) {
            slices.add(entry.getLabel() + "=" + (int) entry.getValue());
        }
        return slices;
    }

    @Test
    public void theResultsShowTodaysSplitAndTheFavourites() {
        openPredict();
        activity.findViewById(R.id.resultscenter).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());

        // The results screen is built from the Intent the button started, so any extras the
        // fragment put on it reach the activity.
        ActivityController<ResultsActivity> controller = Robolectric.buildActivity(ResultsActivity.class, results).setup();
        ResultsActivity screen = controller.get();

        assertEquals("[KK=120, LQ=80]", slices(screen.findViewById(R.id.mtachResults)).toString());
        assertEquals("[IU=40, KK=95, LQ=60, MS=25, QG=35, PZ=50]", slices(screen.findViewById(R.id.teamResults)).toString());

        // After the screen is destroyed, a new count of 121 must not reach its chart, which still
        // reads KK=120.
        controller.destroy();
        FirebaseDatabase.getInstance().getReference("TodayVotes/team1vote").setValue(121);
        assertEquals("[KK=120, LQ=80]", slices(screen.findViewById(R.id.mtachResults)).toString());
    }
}
