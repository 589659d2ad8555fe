/*
 * Shows two pie charts of vote counts read from the Firebase Realtime Database: today's match
 * split between two teams, and favourite-team votes across six teams. onCreate shows a loading
 * dialog, then calls initViews to style both charts and find the ad view, then calls setData.
 * setData loads a banner ad and attaches value listeners to the "TodayVotes" and "FavouriteVotes"
 * nodes. Each listener refills its own pair of label and count lists from the snapshot and then
 * rebuilds its chart. The match listener takes its team labels from the "todayvotes" shared
 * preferences. onDestroy detaches both listeners through the references and listener objects that
 * setData stored.
 */
package com.velvelin.psl.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;

import java.util.ArrayList;

public class ResultsActivity extends AppCompatActivity {
    /**
     * pieChart draws today's match split and teamResults draws the favourite-team split.
     */
    private PieChart pieChart,teamResults;
    /**
     * Match vote counts, paired by index with the labels in xData; favouritevotes pairs the same
     * way with favouriteTeams.
     */
    ArrayList<Integer> yData=new ArrayList<>();
    ArrayList<Integer> favouritevotes=new ArrayList<>();
    String team1Name="KKR",team2Name="DD";
    /**
     * Latest counts as read from the database, overwritten on every listener callback.
     */
    private int team1votes=0,team2votes=0,IuVotes=0,KkVotes=0,LqVotes=0,MsVotes=0,QgVotes=0,PzVotes=0;
    private ArrayList<String> xData = new ArrayList<>();
    private ArrayList<String> favouriteTeams = new ArrayList<>();
    AdView mAdView;
    ProgressDialog progressDialog;
    /**
     * Kept as fields so onDestroy can detach the same listener objects from the same references.
     */
    private DatabaseReference myRef, favrefrence;
    private ValueEventListener matchListener, favouritesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        // The dialog stays up until the match data arrives or the match read is cancelled; the
        // favourites listener never dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading Data");
        progressDialog.show();
        // initViews must run first, because setData uses mAdView and the match callback draws into
        // pieChart.
        initViews();
        setData();


    }

    @Override
    protected void onDestroy() {
        // Detaching stops callbacks from drawing into charts of a destroyed activity; this relies
        // on setData having assigned both references and listeners in onCreate.
        myRef.removeEventListener(matchListener);
        favrefrence.removeEventListener(favouritesListener);
        super.onDestroy();
    }

    private void initViews(){
        pieChart = findViewById(R.id.mtachResults);
        teamResults = findViewById(R.id.teamResults);
        // Each chart gets its own Description, since a chart keeps the object it is given.
        Description description=new Description();
        description.setText("Tody's Match Prediction");
        pieChart.setDescription(description);
        description=new Description();
        description.setText("Favourite Team");
        teamResults.setDescription(description);

        pieChart.setRotationEnabled(true);
        teamResults.setRotationEnabled(true);

        // The hole radius is a percentage of the chart radius, and alpha 0 hides the translucent
        // ring that would otherwise surround the hole.
        pieChart.setHoleRadius(45f);
        teamResults.setHoleRadius(45f);
        pieChart.setTransparentCircleAlpha(0);
        teamResults.setTransparentCircleAlpha(0);
        pieChart.setCenterTextSize(10);
        teamResults.setCenterTextSize(10);
        mAdView = findViewById(R.id.adView);

    }

    private void setData(){

        //for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Creates the default Firebase app only when none exists yet, before getInstance asks for
        // it.
        if(FirebaseApp.getApps(getApplicationContext()).isEmpty()) {
            FirebaseApp.initializeApp(getApplicationContext());
        }
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        myRef = database.getReference("TodayVotes");
        favrefrence = database.getReference("FavouriteVotes");

        // addValueEventListener returns the listener it was given, which is stored for removal; it
        // fires once with the current data and again after every change under the node.
        favouritesListener = favrefrence.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A team that nobody has voted for yet has no child under FavouriteVotes.
                    IuVotes = votes(snapshot.child("iu"));
                    KkVotes = votes(snapshot.child("kk"));
                    LqVotes = votes(snapshot.child("lq"));
                    MsVotes = votes(snapshot.child("ms"));
                    QgVotes = votes(snapshot.child("qg"));
                    PzVotes = votes(snapshot.child("pz"));
                // Fresh lists rather than appending, so repeated callbacks replace the six slices
                // instead of adding six more each time.
                favouritevotes = new ArrayList<>();
               favouritevotes.add(IuVotes);
                favouritevotes.add(KkVotes);
                favouritevotes.add(LqVotes);
                favouritevotes.add(MsVotes);
                favouritevotes.add(QgVotes);
                favouritevotes.add(PzVotes);
                    favouriteTeams = new ArrayList<>();
                    favouriteTeams.add("IU");
                    favouriteTeams.add("KK");
                    favouriteTeams.add("LQ");
                    favouriteTeams.add("MS");
                    favouriteTeams.add("QG");
                    favouriteTeams.add("PZ");
                // The counts and the team codes are both added in IU, KK, LQ, MS, QG, PZ order, so
                // index i of one list labels index i of the other.
                addfavouritesSet();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read the favourites chart keeps whatever it last showed, or stays
                // empty.
                System.out.println("The read failed: " + error.getCode());
            }
        });

// Read from the database
        matchListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A team that nobody has voted for yet has no child under TodayVotes.
                team1votes = votes(dataSnapshot.child("team1vote"));
                team2votes = votes(dataSnapshot.child("team2vote"));
                // The team labels are not in the snapshot; they come from the "todayvotes"
                // preferences, and a missing name becomes an empty label.
                SharedPreferences sharedPreferences = getSharedPreferences("todayvotes",MODE_PRIVATE);
                yData=new ArrayList<>();
                xData=new ArrayList<>();
                yData.add(team1votes);
                yData.add(team2votes);
                xData.add(sharedPreferences.getString("team1name",""));
                xData.add(sharedPreferences.getString("team2name",""));

                addDataSet();
                // Dismissed here after the chart is drawn, so the dialog covers the wait for the
                // first snapshot.
                progressDialog.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Dismissed on failure too, so the screen is not left blocked by the dialog.
                progressDialog.dismiss();

                System.out.println("The read failed: " + error.getCode());

            }
        });

    }

    /**
     * A missing vote counter counts as 0.
     */
    private static int votes(DataSnapshot counter) {
        // getValue yields null for a child that does not exist, so a snapshot without "kk" sets
        // KkVotes to 0 rather than throwing on unboxing.
        Integer value = counter.getValue(Integer.class);
        return value == null ? 0 : value;
    }

    private void addDataSet(){
        Log.d("ResultsActivity","addDataSet started");

        ArrayList<PieEntry> values =new ArrayList<>();
        // yData and xData are always refilled together with two entries, so xData.get(i) is in
        // range. For example, counts 30 and 10 draw slices of 270 and 90 degrees.
        for (int i=0;i<yData.size();i++)
        values.add(new PieEntry(yData.get(i),xData.get(i)));
        PieDataSet pieDataSet = new PieDataSet(values,"Today's Match");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueTextSize(12f);
        ArrayList<Integer> colors =new ArrayList<>();
        // Colours are applied by slice index: the first team is grey and the second blue.
        colors.add(Color.GRAY);
        colors.add(Color.BLUE);
        pieDataSet.setColors(colors);
        Legend legend=pieChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
         PieData data = new PieData(pieDataSet);

        pieChart.setData(data);
        // invalidate makes the chart redraw with the data just set.
        pieChart.invalidate();
        progressDialog.dismiss();
    }
    /**
     * Builds one slice per favourite vote, labelled by the favouriteTeams entry at the same index.
     */
    private void addfavouritesSet(){

        ArrayList<PieEntry> values =new ArrayList<>();

        // Six entries in each list, built together in the listener, so each count gets its own
        // team code.
        for (int i=0;i<favouritevotes.size();i++)
            values.add(new PieEntry(favouritevotes.get(i),favouriteTeams.get(i)));


        PieDataSet pieDataSet = new PieDataSet(values,"Favourite Team");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueTextSize(12f);
        ArrayList<Integer> colors =new ArrayList<>();
        // The data set picks colours by slice index, so IU takes the first colour, KK the second,
        // and so on down the list.
        colors.add(Color.parseColor("#F88D00"));
        colors.add(Color.parseColor("#D92021"));
        colors.add(Color.parseColor("#FCB24D"));
        colors.add(Color.parseColor("#F7A720"));
        colors.add(Color.parseColor("#AA8016"));
        colors.add(Color.parseColor("#213A83"));
        colors.add(Color.parseColor("#244AA5"));
        colors.add(Color.parseColor("#E02426"));
        pieDataSet.setColors(colors);
        Legend legend=teamResults.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        PieData data = new PieData(pieDataSet);

        teamResults.setData(data);
        // Redraws the favourites chart with the new slices.
        teamResults.invalidate();
    }

}
