/*
 * onCreate shows the layout, loads the banner ad, then listens on the "PointsTable" database node.
 * Every snapshot refills one shared list from each child's six string fields and sets a fresh
 * PointsTableAdapter on the list view. The reference and the listener are kept in fields so that
 * onDestroy can detach exactly this listener after destroying the ad.
 */
package com.velvelin.psl.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;
import com.velvelin.psl.adapter.PointsTableAdapter;
import com.velvelin.psl.general.Constants;
import com.velvelin.psl.model.PointsTableData;

import java.util.ArrayList;

/**
 * Lists the PointsTable node, one row per team, with a banner ad.
 */
public class PointsTable extends AppCompatActivity {
    AdView mAdView;
    /**
     * Kept with pointsListener so onDestroy removes the same listener from the same reference.
     */
    private DatabaseReference myRef;
    private ValueEventListener pointsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_table);
        ListView listView = findViewById(R.id.pointsTable);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Firebase must be initialized before FirebaseDatabase.getInstance is called below.
        FirebaseApp.initializeApp(getApplicationContext());
        // Final so the anonymous listener can capture it; only the listener's callbacks change it.
        final ArrayList<PointsTableData> points = new ArrayList<>();
        myRef = FirebaseDatabase.getInstance().getReference("PointsTable");
        pointsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener fires again on every change, so rebuild from scratch
                points.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Each field is cast to String, so the values must be stored as strings; a
                    // missing child gives null for that field.
                    points.add(new PointsTableData((String) ds.child("teamName").getValue(),
                            (String) ds.child("matchesPlayed").getValue(),
                            (String) ds.child("matchesWon").getValue(),
                            (String) ds.child("matchesLost").getValue(),
                            (String) ds.child("matchesWithoutResult").getValue(),
                            (String) ds.child("points").getValue()));
                }
                // A new adapter is set on each change rather than updating the old one.
                listView.setAdapter(new PointsTableAdapter(points, getApplicationContext()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Only the error code goes to standard output; the user sees the generic message.
                System.out.println("The read failed: " + error.getCode());
                Toast.makeText(getApplicationContext(), Constants.ERROR_SOMETHING_WENT_WRONG, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Without this, the listener would keep receiving changes after the activity is gone.
        myRef.removeEventListener(pointsListener);
        super.onDestroy();
    }
}
