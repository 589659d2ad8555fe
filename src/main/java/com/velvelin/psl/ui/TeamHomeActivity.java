/*
 * Holds the tab bar of the main screen. The activity registers itself as the click listener of
 * five tab views, and each click swaps a freshly created fragment for that tab into
 * fragment_container. It also stores the application context in Utility.context for other code to
 * use.
 */
package com.velvelin.psl.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velvelin.psl.R;
import com.velvelin.psl.fragments.HomeFragment;
import com.velvelin.psl.fragments.LiveFragment;
import com.velvelin.psl.fragments.MoreFragment;
import com.velvelin.psl.fragments.PredictionFragment;
import com.velvelin.psl.fragments.TeamFragment;
import com.velvelin.psl.general.Utility;

/**
 * The home screen: hosts one tab's fragment at a time, Home first.
 */
public class TeamHomeActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_home);
        // The application context, not the activity, is stored, so the shared field does not keep
        // this activity alive.
        Utility.context = getApplicationContext();
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_live).setOnClickListener(this);
        findViewById(R.id.tab_predict).setOnClickListener(this);
        findViewById(R.id.tab_team).setOnClickListener(this);
        findViewById(R.id.tab_more).setOnClickListener(this);
        // After recreation the fragment manager restores the fragment that was showing, so Home is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showTab(HomeFragment.newInstance());
        }
    }

    @Override
    public void onClick(View view) {
        // Any view not matched below, tab_home included, falls to the default and shows Home.
        switch (view.getId()) {
            case R.id.tab_live:
                showTab(LiveFragment.newInstance());
                break;
            case R.id.tab_predict:
                showTab(PredictionFragment.newInstance());
                break;
            case R.id.tab_team:
                showTab(TeamFragment.newInstance());
                break;
            case R.id.tab_more:
                showTab(MoreFragment.newInstance());
                break;
            default:
                showTab(HomeFragment.newInstance());
                break;
        }
    }

    private void showTab(Fragment fragment) {
        // replace removes the current fragment and no back stack entry is added, so Back leaves
        // the activity rather than returning to the previous tab; commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
