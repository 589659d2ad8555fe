package com.velvelin.psl.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvelin.psl.R;

/**
 * Only inflates its layout.
 */
public class TeamHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_home);
    }

}
