package com.velvelin.psl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velvelin.psl.R;
import com.velvelin.psl.adapter.MoreAdapter;
import com.velvelin.psl.helper.ActivityHelper;
import com.velvelin.psl.ui.PointsTable;
import com.velvelin.psl.ui.Schedule;
import com.velvelin.psl.ui.TopMemes;
import com.velvelin.psl.ui.TopMomements;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The More tab: six rows in the order of MoreAdapter's icons.
 */
public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView and read by onItemClick, so taps are handled only after the view has
     * been created.
     */
    private Activity activity;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        activity = getActivity();
        ListView moreList = view.findViewById(R.id.more_list);
        // The labels take positions 0 to 5, and the switch cases in onItemClick follow the same
        // order; reordering one without the other makes a tap run the wrong action.
        moreList.setAdapter(new MoreAdapter(new ArrayList<>(Arrays.asList("Schedule", "Points Table", "Memes", "Top Moments", "Rate Us", "Share App")), activity));
        moreList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Built on every tap, even for rows that do not use it; only rows 4 and 5 read it.
        String storeLink = "market://details?id=" + activity.getPackageName();
        switch (position) {
            case 0:
                ActivityHelper.startActivity(activity, Schedule.class);
                break;
            case 1:
                ActivityHelper.startActivity(activity, PointsTable.class);
                break;
            case 2:
                ActivityHelper.startActivity(activity, TopMemes.class);
                break;
            case 3:
                ActivityHelper.startActivity(activity, TopMomements.class);
                break;
            case 4:
                // A view intent for the market scheme, handled by whichever installed app claims
                // that scheme.
                ActivityHelper.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                break;
            case 5:
                // A plain-text share that carries only the store link; createChooser makes the
                // system show a picker titled "Share App" each time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, storeLink);
                ActivityHelper.startActivity(activity, Intent.createChooser(share, "Share App"));
                break;
            // Positions outside 0 to 5 do nothing.
            default:
                break;
        }
    }
}
