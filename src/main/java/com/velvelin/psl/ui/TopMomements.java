/*
 * Shows highlight videos from the "Highlights" node of the Firebase Realtime Database in a
 * RecyclerView. onCreate sets up the list and loads banner and interstitial ads. It also attaches
 * a value listener that rebuilds the video list on every change and sets a new TopMomentsAdapter
 * with the activity's lifecycle. If no child has a video id, a toast is shown instead. The pause,
 * resume and destroy methods forward to the banner, and onDestroy also detaches the listener.
 */
package com.velvelin.psl.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.velvelin.psl.adapter.TopMomentsAdapter;
import com.velvelin.psl.general.Constants;
import com.velvelin.psl.helper.InterstitialAdHelper;
import com.velvelin.psl.model.Video;

import java.util.ArrayList;

public class TopMomements extends AppCompatActivity {
    AdView mAdView;
    private DatabaseReference myRef;
    private ValueEventListener highlightsListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_momements);

        RecyclerView listView = findViewById(R.id.topMomentsTable);
        // A RecyclerView shows no items until it has a layout manager; this one makes it a
        // vertical list.
        listView.setLayoutManager(new LinearLayoutManager(this));

        // The Firebase app is initialised before getInstance is asked for the database.
        FirebaseApp.initializeApp(getApplicationContext());
        // The reference is kept in a field so onDestroy can detach the listener from it.
        myRef = FirebaseDatabase.getInstance().getReference("Highlights");


        //for Ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InterstitialAdHelper.with(this)
                            .createInterstitialAd()
                            .loadInterstitial();

            // Captured by the listener, so it is final and cleared rather than replaced on each
            // callback.
            final ArrayList<Video> videosArray = new ArrayList<Video>();
        highlightsListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The listener fires again on every change, so rebuild from scratch
                videosArray.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Children without a videoId are skipped; the title is read as is and may be
                    // null.
                    if(ds.child("videoId").getValue() != null) {
                        String videoTitle = (String) ds.child("videoTitle").getValue();
                        String videoId = (String) ds.child("videoId").getValue();

                        Video video = new Video(videoTitle, videoId);

                        videosArray.add(video);
                    }
                }
                // A new adapter is set only when at least one video was found; otherwise the toast
                // tells the user none are available.
                if(videosArray.size()!=0) {
                // The adapter gets the activity's lifecycle, so it can tie work to this screen's
                // lifecycle.
                TopMomentsAdapter adapter = new TopMomentsAdapter(videosArray, getLifecycle());
                listView.setAdapter(adapter);
                }else {
                    Toast.makeText(getApplicationContext(), "No Video Available at the moment", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                System.out.println("The read failed: " + error.getCode());
                // A failed read is reported to the user with the shared error message, not only
                // logged.
                Toast.makeText(getApplicationContext(), Constants.ERROR_SOMETHING_WENT_WRONG, Toast.LENGTH_LONG).show();
            }
            });

    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner is paused before the activity pauses and resumed after it resumes.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Detaching stops callbacks from touching the list after the activity is gone.
        myRef.removeEventListener(highlightsListener);
        super.onDestroy();
    }


}
