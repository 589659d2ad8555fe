/*
 * onCreate sets up a two-column grid and a banner ad, then listens on the "Memes" database node.
 * Each snapshot refills one shared list with every child's string value and sets a new
 * TopMemesAdapter on the grid. onDestroy destroys the ad and detaches the listener held in the
 * field from the reference it was added to.
 */
package com.velvelin.psl.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;
import com.velvelin.psl.adapter.TopMemesAdapter;
import com.velvelin.psl.general.Constants;

import java.util.ArrayList;

/**
 * A grid of the image URLs under the Memes node, with a banner ad.
 */
public class TopMemes extends AppCompatActivity {
    AdView mAdView;
    private DatabaseReference myRef;
    private ValueEventListener memesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_memes);
        RecyclerView memesGrid = findViewById(R.id.memesTable);
        // The second argument sets two cells per row.
        memesGrid.setLayoutManager(new GridLayoutManager(this, 2));
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Initialized here because getInstance is called just after.
        FirebaseApp.initializeApp(getApplicationContext());
        final ArrayList<String> memes = new ArrayList<>();
        myRef = FirebaseDatabase.getInstance().getReference("Memes");
        memesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener fires again on every change, so rebuild from scratch
                memes.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Each child's value is cast to String, so only string children fit; the list
                    // follows the snapshot's child order.
                    memes.add((String) ds.getValue());
                }
                // Unlike PointsTable, this passes the activity itself, not the application
                // context, to the adapter.
                memesGrid.setAdapter(new TopMemesAdapter(memes, TopMemes.this));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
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
        // Detaching stops later changes from reaching the grid of a destroyed activity.
        myRef.removeEventListener(memesListener);
        super.onDestroy();
    }
}
