/*
 * Offers three entry points: a live score, a live stream link and an alternative stream given by
 * id. Their targets come from the "Live" node of a Firebase Realtime Database. Creating the view
 * finds the three views, makes this fragment their click listener but turns clicks off, then
 * attaches a value listener. Each database update stores the values in fields and enables each
 * view whose value is non-empty; the id view is hidden when there is no id. A click reads the
 * current field and starts LiveScoreActivity or LiveStreamActivity with that value as an extra,
 * and onDestroyView detaches the listener.
 */
package com.velvelin.psl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;
import com.velvelin.psl.helper.ActivityHelper;
import com.velvelin.psl.ui.LiveScoreActivity;
import com.velvelin.psl.ui.LiveStreamActivity;

public class LiveFragment
        extends Fragment
        implements View.OnClickListener {

    private Activity activity;
    private View liveScore;
    private View liveStream;
    private View liveStreamVidId;
    private String scoreUrl;
    private String streamUrl;
    /**
     * Starts empty because liveID is optional in the database. Unless an id arrives, the
     * alternative view stays unclickable and is hidden.
     */
    private String streamId = "";
    /**
     * The reference and the listener are kept so that onDestroyView can detach exactly the
     * listener that getData attached.
     */
    private DatabaseReference mlinkRef;
    private ValueEventListener linkListener;

    public LiveFragment() {

    }

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        activity = getActivity();
        // initViews runs before getData because the database callback touches all three views, so
        // they must already be assigned and unclickable.
        initViews(view);
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops later database updates from touching views that no longer exist.
        mlinkRef.removeEventListener(linkListener);
        super.onDestroyView();
    }

    private void getData() {
        FirebaseApp.initializeApp(getActivity());
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        mlinkRef = mFirebaseDatabase.getReference("Live");
        // The listener stays attached until the view is destroyed and runs on every change under
        // "Live", so the fields always hold the latest values.
        linkListener = mlinkRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // liveScoreLink and liveStreamLink are read with no null check, so both must be
                // present under "Live". liveID is checked, and when it is absent streamId keeps
                // its previous value.
                scoreUrl = dataSnapshot.child("liveScoreLink").getValue().toString();
                streamUrl = dataSnapshot.child("liveStreamLink").getValue().toString();
                if (dataSnapshot.child("liveID").getValue() != null) {
                    streamId = dataSnapshot.child("liveID").getValue().toString();
                }
                // Clicks are only ever turned on here. A later empty value does not turn them off
                // again.
                if (!scoreUrl.equals("")) {
                    liveScore.setClickable(true);
                }
                if (!streamUrl.equals("")) {
                    liveStream.setClickable(true);
                }
                if (!streamId.equals("")) {
                    liveStreamVidId.setClickable(true);
                } else {
                    // Once hidden, this view is not made visible here again, even if an id arrives
                    // in a later update.
                    liveStreamVidId.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read only prints the error code, and the views keep whatever clickable
                // state they had.
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    private void initViews(View view) {
        liveScore = view.findViewById(R.id.live_score_view);
        liveStream = view.findViewById(R.id.live_stream_view);
        liveStreamVidId = view.findViewById(R.id.live_stream_view_alt);
        setListeners();
    }

    private void setListeners() {
        liveScore.setOnClickListener(this);
        liveStream.setOnClickListener(this);
        liveStreamVidId.setOnClickListener(this);
        // Setting a listener makes a view clickable; each waits for its link from the database.
        liveScore.setClickable(false);
        liveStream.setClickable(false);
        liveStreamVidId.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        // Each case sends the field's value at click time, which is the latest one the database
        // listener stored.
        switch (view.getId()) {
            case R.id.live_score_view:
                Intent intent = new Intent(activity, LiveScoreActivity.class);
                intent.putExtra("scoreUrl", scoreUrl);
                ActivityHelper.startActivity(activity, intent);
                break;
            case R.id.live_stream_view:
                Intent streamIntent = new Intent(activity, LiveStreamActivity.class);
                // The stream link is sent under the same "scoreUrl" key as the score link. The id
                // case below uses "scoreId" instead.
                streamIntent.putExtra("scoreUrl", streamUrl);
                ActivityHelper.startActivity(activity, streamIntent);
                break;
            case R.id.live_stream_view_alt:
                Intent streamIdIntent = new Intent(activity, LiveStreamActivity.class);
                streamIdIntent.putExtra("scoreId", streamId);
                ActivityHelper.startActivity(activity, streamIdIntent);
                break;
            default:
                break;
        }
    }
}
