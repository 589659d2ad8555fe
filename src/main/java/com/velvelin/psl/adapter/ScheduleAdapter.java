/*
 * Backs the match schedule list. Each row shows both team names, logos found by turning the names
 * into drawable names, the match number, and the venue and date on two lines. For a finished match
 * it shows a winner strip with a marker next to the winning side. For a match not yet played it
 * hides the strip and both markers. Every view is written on each call, so a reused row carries
 * nothing over from the match it showed before.
 */
package com.velvelin.psl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvelin.psl.R;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.model.ScheduleDataModel;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getItem reflect the caller's list at each call.
     */
    private ArrayList<ScheduleDataModel> schedules;
    private Context context;

    public ScheduleAdapter(ArrayList<ScheduleDataModel> schedules,Context context)
    {
        this.schedules = schedules;
        this.context = context;
    }

    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // initialize the view only if its null
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedule, parent, false);
        }

        // The cast is needed because getItem is declared to return Object.
        ScheduleDataModel scheduleDataModel = (ScheduleDataModel) this.getItem(position);

        TextView venue = convertView.findViewById(R.id.venue);
        ImageView team1 = convertView.findViewById(R.id.team1);
        ImageView team2 = convertView.findViewById(R.id.team2);
        TextView team1Name = convertView.findViewById(R.id.tem1Name);
        TextView team2Name = convertView.findViewById(R.id.tem2Name);
        TextView match_number = convertView.findViewById(R.id.match_number);
        ImageView team1winnerspace = convertView.findViewById(R.id.team1winnerSpace);
        ImageView team2winnerspace = convertView.findViewById(R.id.team2winnerSpace);
        LinearLayout winnerView = convertView.findViewById(R.id.winnerView);

        // Names are normalised by lower-casing, trimming and removing all whitespace, so "Karachi
        // Kings" looks up a drawable named "karachikings".
        String team1name = scheduleDataModel.getTeam1name().toLowerCase().trim().replaceAll("\\s","");
        int resId1 = Utility.getResourseId(context,team1name,"drawable",context.getPackageName());

        String team2name = scheduleDataModel.getTeam2name().toLowerCase().trim().replaceAll("\\s","");
        int resId2 = Utility.getResourseId(context,team2name,"drawable",context.getPackageName());

        // The names are displayed as given, without the normalisation used for the logo lookup.
        team1Name.setText(scheduleDataModel.getTeam1name());
        team2Name.setText(scheduleDataModel.getTeam2name());
        match_number.setText(scheduleDataModel.getMatchNumber());
        // A team without a drawable gets no logo, so a recycled row never keeps the previous
        // match's logo.
        if (resId1 != 0){
            team1.setImageResource(resId1);
        }else{
            team1.setImageDrawable(null);
        }

        if (resId2 != 0){
            team2.setImageResource(resId2);
        }else{
            team2.setImageDrawable(null);
        }

        // The venue and the date go into one text view, separated by a newline.
        venue.setText(scheduleDataModel.getVanue() + "\n" + scheduleDataModel.getDate());
        // The winner strip is shown only when the model reports the match as passed.
        if(scheduleDataModel.isMatchPassed()){
            winnerView.setVisibility(View.VISIBLE);

            // Only the exact string "team1" marks the first team, and any other value marks the
            // second. The unused marker is set to INVISIBLE rather than GONE, so both sides keep
            // their layout space.
            if (scheduleDataModel.getWinnerteam().equals("team1")){
                team1winnerspace.setVisibility(View.VISIBLE);
                team2winnerspace.setVisibility(View.INVISIBLE);
            }else{
                team1winnerspace.setVisibility(View.INVISIBLE);
                team2winnerspace.setVisibility(View.VISIBLE);
            }

        }else{
            // Both markers are also reset here, because a reused row may still show the marker
            // from a finished match.
            winnerView.setVisibility(View.GONE);
            team1winnerspace.setVisibility(View.INVISIBLE);
            team2winnerspace.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
