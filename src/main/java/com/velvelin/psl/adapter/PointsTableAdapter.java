/*
 * Backs the points table list with one row per team. Each row fills six text cells from a
 * PointsTableData item: team, played, won, lost, no-result and points. Rows are inflated once and
 * reused after that.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvelin.psl.R;
import com.velvelin.psl.model.PointsTableData;

import java.util.ArrayList;

public class PointsTableAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes to it show up after the list view
     * refreshes.
     */
    private ArrayList<PointsTableData> points;
    private Context context;

    public PointsTableAdapter(ArrayList<PointsTableData> points,Context context)
    {
        this.points = points;
        this.context = context;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * All six cells are written on every call, so a reused row never shows another team's figures.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_points_table, parent, false);
            }


            // The cast is needed because getItem is declared to return Object.
            PointsTableData pointsTableData = (PointsTableData) this.getItem(position);

            TextView teamName = view.findViewById(R.id.teamName);
            TextView played= view.findViewById(R.id.matchesPlayed);
            TextView wins= view.findViewById(R.id.matchesWon);
            TextView loss = view.findViewById(R.id.matchesLost);
            TextView tied = view.findViewById(R.id.matchesNoresult);
            // This local shadows the points field, but the field was already read through getItem
            // above.
            TextView points = view.findViewById(R.id.points);

            teamName.setText(pointsTableData.getTeamName());
            played.setText(pointsTableData.getMatchesPlayed());
            wins.setText(pointsTableData.getMatchesWon());
            loss.setText(pointsTableData.getMatchesLost());
            // Only the no-result count is passed through String.valueOf, which turns whatever type
            // its getter returns into text before setText.
            tied.setText(String.valueOf(pointsTableData.getMatchesWithoutResult()));
            points.setText(pointsTableData.getPoints());


        return view;
    }
}
