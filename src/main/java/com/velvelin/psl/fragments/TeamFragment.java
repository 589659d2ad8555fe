/*
 * Shows team data from the bundled "teams_data.json" asset in one list. onCreateView finds the
 * list, then getData reads the whole asset, parses it with Gson into TeamsData and calls
 * setAdapter. setAdapter uses BuildConfig.TYPE to show either every team or the players of one
 * team picked by index. If reading or parsing yields nothing, the list is left without an adapter.
 */
package com.velvelin.psl.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velvelin.psl.BuildConfig;
import com.velvelin.psl.R;
import com.velvelin.psl.adapter.PlayersListAdapter;
import com.velvelin.psl.adapter.TeamsAdapter;
import com.velvelin.psl.model.TeamsData;

import java.io.IOException;
import java.io.InputStream;

public class TeamFragment extends Fragment {

    private TeamsData teamDataModel;
    private Activity activity;
    private ListView teamsTable;

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        activity = getActivity();
        initViews(view);
        // initViews must come first because setAdapter, reached from getData, writes into
        // teamsTable.
        getData();
        return view;
    }

    private void getData() {
        try {
            InputStream is = activity.getAssets().open("teams_data.json");
            // available() is taken as the full asset length, and the single read fills a buffer of
            // that size.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // Gson maps the JSON onto TeamsData; an empty text gives null, which setAdapter checks
            // before building any adapter.
            teamDataModel = new Gson().fromJson(json, TeamsData.class);
            setAdapter();
        } catch (IOException ex) {
            ex.printStackTrace();

        }
    }

    private void setAdapter() {
        if (teamDataModel != null) {
            // The build's team type selects the case; this build's type 7 uses teams index 1. The
            // cases map selector values to team indices in a non-sequential order, and each index
            // must exist in the JSON list.
            switch (BuildConfig.TYPE) {
                // Type 1 lists all teams with TeamsAdapter; every other listed type shows one
                // team's players with PlayersListAdapter.
                case 1:
                    teamsTable.setAdapter(new TeamsAdapter(teamDataModel.getTeams(), activity));
                    break;
                case 2:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(2).getPlayer(), activity));
                    break;
                case 3:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(0).getPlayer(), activity));
                    break;
                case 4:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(4).getPlayer(), activity));
                    break;
                case 5:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(5).getPlayer(), activity));
                    break;
                case 6:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(3).getPlayer(), activity));
                    break;
                case 7:
                    teamsTable.setAdapter(new PlayersListAdapter(teamDataModel.getTeams().get(1).getPlayer(), activity));
                    break;
                // Any other type value leaves the list without an adapter.
                default:
                    break;
            }

        }
    }

    private void initViews(View view) {
        teamsTable = view.findViewById(R.id.teamsTable);
    }
}
