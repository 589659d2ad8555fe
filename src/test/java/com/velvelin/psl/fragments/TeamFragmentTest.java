/*
 * Robolectric tests of the team tab and of TeamsAdapter. The first test goes through the
 * activity's tab, reads rows from the squad ListView's adapter and follows a player's details
 * button to LiveScoreActivity. The second test parses the teams_data.json asset with Gson, feeds
 * it to a TeamsAdapter directly, and binds rows of a team's nested RecyclerView by hand through
 * the bind helper.
 */
package com.velvelin.psl.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.velvelin.psl.R;
import com.velvelin.psl.adapter.TeamsAdapter;
import com.velvelin.psl.model.TeamsData;
import com.velvelin.psl.ui.LiveScoreActivity;
import com.velvelin.psl.ui.TeamHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {
    private TeamHomeActivity activity;

    @Before
    public void launch() {
        // Picasso takes its context from this provider, which the test registers by hand before
        // any view loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int flagOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.countryImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theTeamTabListsTheSquadAndOpensAPlayersDetails() {
        activity.findViewById(R.id.tab_team).performClick();
        ShadowLooper.idleMainLooper();
        ListView squad = activity.findViewById(R.id.teamsTable);
        ListAdapter players = squad.getAdapter();

        assertEquals(5, players.getCount());
        // A null convertView makes the adapter inflate a fresh row, so nothing is left over from
        // another position.
        View captain = players.getView(0, null, squad);
        assertEquals("Imad Wasim (C)", text(captain, R.id.playerName));
        assertEquals("All Rounder", text(captain, R.id.playingRole));
        assertEquals(R.drawable.pakistan, flagOf(captain));
        View keeper = players.getView(2, null, squad);
        assertEquals("Chadwick Walton", text(keeper, R.id.playerName));
        assertEquals("Batsman/WicketKeeper", text(keeper, R.id.playingRole));
        assertEquals(R.drawable.westindies, flagOf(keeper));

        // The details button starts LiveScoreActivity and passes the player's profile address in
        // the scoreUrl extra.
        keeper.findViewById(R.id.more_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveScoreActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("https://www.espncricinfo.com/cricketers/chadwick-walton", details.getStringExtra("scoreUrl"));
    }

    @Test
    public void allTeamsShowTheirLogosAndPlayersWithTheDefaultFlagForAnUnknownOne() throws Exception {
        // The adapter is built from the asset directly, without the fragment, so the test sees
        // every team in the file.
        TeamsData teams = new Gson().fromJson(new InputStreamReader(activity.getAssets().open("teams_data.json")), TeamsData.class);
        TeamsAdapter adapter = new TeamsAdapter(teams.getTeams(), activity);
        ListView list = new ListView(activity);

        assertEquals(6, adapter.getCount());
        View zalmi = adapter.getView(0, null, list);
        assertEquals("Peshawar Zalmi", text(zalmi, R.id.teamNameview));
        assertEquals(R.drawable.peshawarzalmi, shadowOf(((ImageView) zalmi.findViewById(R.id.teamLogo)).getDrawable()).getCreatedFromResId());
        RecyclerView strip = zalmi.findViewById(R.id.playerRecycler);
        RecyclerView.Adapter<?> players = strip.getAdapter();
        assertEquals(3, players.getItemCount());
        // The nested list is never laid out, so holders are created and bound by hand with view
        // type 0.
        RecyclerView.ViewHolder keeper = players.createViewHolder(strip, 0);
        bind(players, keeper, 1);
        assertEquals("Kamran Akmal", text(keeper.itemView, R.id.playerName));
        assertEquals("Batsman/WicketKeeper", text(keeper.itemView, R.id.playingRole));
        assertEquals(R.drawable.pakistan, flagOf(keeper.itemView));
        // A second, fresh holder is used, so the def_flag seen comes from binding position 2 alone
        // and not from Kamran Akmal's Pakistan flag.
        RecyclerView.ViewHolder unknownFlag = players.createViewHolder(strip, 0);
        bind(players, unknownFlag, 2);
        assertEquals(R.drawable.def_flag, flagOf(unknownFlag.itemView));
    }

    /**
     * getAdapter returns Adapter<?>, whose bindViewHolder accepts no holder. This generic method
     * captures the wildcard as VH, so the unchecked cast lets the call compile.
     */
    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder holder, int position) {
        adapter.bindViewHolder((VH) holder, position);
    }
}
