/*
 * Shows the match schedule in a list, backed by an offline copy kept in shared preferences. With a
 * network, it listens to the "Schedule" node in the Firebase Realtime Database and turns each
 * child into a ScheduleDataModel. It then shows the list through a new ScheduleAdapter and saves
 * the list's JSON under "scheduleString". Without a network, it parses that saved JSON back into
 * models and shows them with a hint to go online. Ad lifecycle calls are forwarded to the banner,
 * and onDestroy detaches the listener only when one was attached.
 */
package com.velvelin.psl.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.velvelin.psl.adapter.ScheduleAdapter;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.helper.InterstitialAdHelper;
import com.velvelin.psl.model.ScheduleDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule extends AppCompatActivity {

    /**
     * Holds the "schedulesdata" preferences, which both write the cached schedule and read it back
     * offline.
     */
    SharedPreferences prefs;
    AdView mAdView;
    private DatabaseReference myRef;
    private ValueEventListener scheduleListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        prefs = getSharedPreferences("schedulesdata", MODE_PRIVATE);
        // One list shared by both branches and captured by the anonymous listener, hence final.
        final ArrayList<ScheduleDataModel> scheduleArray = new ArrayList<>();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        //for Ads
        mAdView.loadAd(adRequest);
        // Creates and loads an interstitial ad for this screen at creation, independent of the
        // schedule data.
        InterstitialAdHelper.with(this)
                .createInterstitialAd()
                .loadInterstitial();


        final ListView listView = findViewById(R.id.scheduleTable);
        // The check reads the device's network state, so it does not block the main thread.
        if(isInternetAvailable()) {
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Loading Schedule....");
            progressDialog.show();
            // The Firebase app is initialised before getInstance is asked for the database.
            FirebaseApp.initializeApp(getApplicationContext());

            myRef = FirebaseDatabase.getInstance().getReference("Schedule");
            // Read from the database
            scheduleListener = myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The listener fires again on every change, so rebuild from scratch
                    scheduleArray.clear();
                    // A new array on each callback, so the cache written below always matches the
                    // list just shown.
                    final JSONArray scheduleDataArray = new JSONArray();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {

                        String team1 = (String) ds.child("team1").getValue();
                        String team2 = (String) ds.child("team2").getValue();
                        String vanue = (String) ds.child("vanue").getValue();
                        String dateTime = (String) ds.child("date_time").getValue();
                        String winner = (String) ds.child("winner").getValue();
                        String matchNumber = (String) ds.child("match_number").getValue();

                        // An empty winner string marks a match without a result yet.
                        boolean isWinnerExist = !winner.equals("");

                        ScheduleDataModel scheduleData = new ScheduleDataModel(team1, team2, dateTime, vanue, isWinnerExist, winner,matchNumber);
                        // If this match's JSON cannot be built, it is left out of the cache but
                        // still added to the list shown.
                        try {
                            JSONObject scheduleDataObject = new JSONObject(scheduleData.toJSON());
                            scheduleDataArray.put(scheduleDataObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        scheduleArray.add(scheduleData);
                    }
                    String response = scheduleDataArray.toString();
                    // A new adapter on each callback shows the rebuilt list.
                    ScheduleAdapter adapter = new ScheduleAdapter(scheduleArray, getApplicationContext());
                    listView.setAdapter(adapter);
                    progressDialog.dismiss();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("scheduleString", response);
                    // apply writes the cache in the background, without waiting for it to finish.
                    editor.apply();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    progressDialog.dismiss();
                    System.out.println("The read failed: " + error.getCode());

                }
            });

        }
        else{
            // An empty default means nothing has been cached yet, so no list and no toast are
            // shown.
            String savedSchedule = prefs.getString("scheduleString","");
            if(!savedSchedule.equals("")) {
                try {
                    JSONArray scheduleArrayData = new JSONArray(savedSchedule);
                    for(int i=0; i<scheduleArrayData.length();i++){
                        // The keys read here must match what ScheduleDataModel.toJSON wrote into
                        // the cache, or getString throws.
                        JSONObject scheduleObject = (JSONObject) scheduleArrayData.get(i);
                        String team1 = scheduleObject.getString("team1name");
                        String team2 = scheduleObject.getString("team2name");
                        String vanue = scheduleObject.getString("vanue");
                        String dateTime = scheduleObject.getString("date_time");
                        String winner = scheduleObject.getString("winnerteam");
                        String matchNumber = scheduleObject.getString("match_number");

                        boolean isWinnerExist = !winner.equals("");
                        scheduleArray.add(new ScheduleDataModel(team1, team2, dateTime, vanue, isWinnerExist, winner,matchNumber));
                    }
                    ScheduleAdapter adapter = new ScheduleAdapter(scheduleArray, getApplicationContext());
                    listView.setAdapter(adapter);
                    Toast.makeText(getApplicationContext(),"Please turn on internet for latest results",Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Returns true when the device has a connected network.
     */
    public boolean isInternetAvailable() {
        return Utility.IS_INTERNET_AVAILABLE(this);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes.
        if (mAdView != null) {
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
            // Releases the banner's resources when the screen goes away.
            mAdView.destroy();
        }
        // Only the online path listens.
        if (scheduleListener != null) {
            myRef.removeEventListener(scheduleListener);
        }
        super.onDestroy();
    }


}
