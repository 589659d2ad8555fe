/*
 * Backs a list of teams, one row per team, each holding the team name, its logo and a nested
 * horizontal RecyclerView of the team's players. The logo drawable name comes from the
 * lower-cased, whitespace-free team name. On every bind the row gets a fresh layout manager and a
 * new PlayersHorizontalRecycler over the team's player list.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvelin.psl.R;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.model.Team;

import java.util.List;

public class TeamsAdapter extends BaseAdapter {
    /**
     * The caller's list is used directly. Each Team supplies both the row text and the players for
     * the nested list.
     */
    private List<Team> teamsArray;
    private Context context;

    public TeamsAdapter(List<Team> teamsArray, Context context) {
        this.teamsArray = teamsArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return teamsArray.size();
    }

    @Override
    public Team getItem(int i) {
        return teamsArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_teams,viewGroup,false);
        }

        Team team = getItem(i);
        TextView team1 = view.findViewById(R.id.teamNameview);

        team1.setText(team.getTeamName());

        ImageView teamLogo = view.findViewById(R.id.teamLogo);
        // For example, "Lahore Qalandars" becomes "lahoreqalandars", which is then looked up as a
        // drawable in this package.
        String flagName = team.getTeamName().toLowerCase().trim().replaceAll("\\s","");
        int imageId = Utility.getResourseId(context,flagName,"drawable",context.getPackageName());
        // The id is applied with no fallback image, unlike the player rows, which fall back to a
        // default flag.
        teamLogo.setImageResource(imageId);

        RecyclerView recyclerView = view.findViewById(R.id.playerRecycler);
        // recycled rows already carry the divider
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        }
        // A new layout manager and adapter are set on every bind. This swaps the nested list to
        // the current team's players when the row is reused.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
        PlayersHorizontalRecycler adapter = new PlayersHorizontalRecycler(team.getPlayer(),context);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
