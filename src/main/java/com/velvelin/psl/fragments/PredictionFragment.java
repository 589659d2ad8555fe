/*
 * Runs two votes on one screen: a one-time favourite-team pick kept in the "favouriteVotes"
 * preferences, and a vote on today's match kept in the "todayvotes" preferences, which store the
 * two team names, the voting end time and the team picked. onCreateView finds the views, wires
 * clicks and calls setData. setData reads both preference files and either draws today's match
 * from that cache or subscribes to "NextMatch" in the database to refill the cache. Clicks reach
 * onClick, which routes to the two vote methods; each updates preferences and views first, then
 * adds one to a database counter through the shared ADD_ONE_VOTE handler. onDestroyView removes
 * the subscription.
 */
package com.velvelin.psl.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.velvelin.psl.R;
import com.velvelin.psl.general.Utility;
import com.velvelin.psl.helper.ActivityHelper;
import com.velvelin.psl.ui.ResultsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PredictionFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout favouritesLayout;
    private LinearLayout alreadyVotedView, todayVotesView, alreadyVotedTodayView;
    private ImageView votedForTeam;

    private TextView todayMatch, favouriteTeam, resultsImage, resultsCenter;
    private ImageView team1, team2, LQ, IU, PZ, MS, QG, KK, favouriteTeamIcon;
    /**
     * Assigned in setData on each view creation, and both vote methods read it, so a vote needs
     * setData to have run first.
     */
    FirebaseDatabase database;
    /**
     * This field and nextMatchListener are set together, and only when setData takes the fetch
     * branch; onDestroyView uses the pair to unsubscribe.
     */
    private DatabaseReference nextMatchRef;
    private ValueEventListener nextMatchListener;

    /**
     * Adds one to a vote counter in a transaction, so votes made at the same moment on two
     * devices are all counted. A missing counter counts from 0.
     */
    private static final Transaction.Handler ADD_ONE_VOTE = new Transaction.Handler() {
        @NonNull
        @Override
        public Transaction.Result doTransaction(@NonNull MutableData currentData) {
            // A missing node reads as null here, which the next line treats as 0, so the first
            // vote writes 1.
            Integer value = currentData.getValue(Integer.class);
            currentData.setValue(value == null ? 1 : value + 1);
            // The database may call doTransaction again with newer data if another write landed
            // first, so the new value must come only from currentData.
            return Transaction.success(currentData);
        }

        @Override
        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
            // Only errors are logged; the vote is already shown on screen whether or not the write
            // commits.
            if (error != null) {
                System.out.println("The read failed: " + error.getCode());
            }
        }
    };


    public static PredictionFragment newInstance() {
        return new PredictionFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_prediction, container, false);
        // Cached before initViews because setData reads preferences and resource names through it.
        activity = getActivity();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        favouritesLayout = view.findViewById(R.id.favouritsLayout);
        alreadyVotedView = view.findViewById(R.id.alreadyvotedView);
        todayVotesView = view.findViewById(R.id.today_votes_view);
        alreadyVotedTodayView = view.findViewById(R.id.alreadyvotedtodayView);
        votedForTeam = view.findViewById(R.id.votedforteam);
        todayMatch = view.findViewById(R.id.today_match);
        favouriteTeam = view.findViewById(R.id.favouriteTeam);
        resultsImage = view.findViewById(R.id.results);
        resultsCenter = view.findViewById(R.id.resultscenter);
        team1 = view.findViewById(R.id.team1);
        team2 = view.findViewById(R.id.team2);
        favouriteTeamIcon = view.findViewById(R.id.favouriteteamIco);
        LQ = view.findViewById(R.id.lq);
        IU = view.findViewById(R.id.iu);
        PZ = view.findViewById(R.id.pz);
        MS = view.findViewById(R.id.ms);
        QG = view.findViewById(R.id.qg);
        KK = view.findViewById(R.id.kk);
        // Both steps need every view field set above; setData writes text, images and visibility
        // as soon as it runs.
        setClickListeners();
        setData();
    }

    @Override
    public void onDestroyView() {
        // The listener exists only when setData fetched from the database; removing it stops
        // callbacks from writing into the views of a layout that is gone.
        if (nextMatchListener != null) {
            nextMatchRef.removeEventListener(nextMatchListener);
        }
        super.onDestroyView();
    }

    private void setClickListeners() {
        resultsImage.setOnClickListener(this);
        IU.setOnClickListener(this);
        LQ.setOnClickListener(this);
        PZ.setOnClickListener(this);
        QG.setOnClickListener(this);
        MS.setOnClickListener(this);
        KK.setOnClickListener(this);
        team1.setOnClickListener(this);
        team2.setOnClickListener(this);
        resultsCenter.setOnClickListener(this);
    }

    private void setData() {
        // Initialises the default app only if none exists yet, so repeated view creation does not
        // initialise it twice.
        if (FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseApp.initializeApp(activity);
        }
        database = FirebaseDatabase.getInstance();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("favouriteVotes", Context.MODE_PRIVATE);
        String favouriteTeamName = sharedPreferences.getString("favouriteTeam", "");
        // The stored name is a lower-case team code such as "lq", also used as the drawable name.
        // Once it is non-empty the picker stays hidden on every later open.
        if (favouriteTeamName != null && !favouriteTeamName.equals("")) {
            favouriteTeam.setText(getString(R.string.your_fav));
            favouritesLayout.setVisibility(View.GONE);
            alreadyVotedView.setVisibility(View.VISIBLE);
            favouriteTeamIcon.setImageResource(Utility.getResourseId(activity, favouriteTeamName, "drawable", activity.getPackageName()));
        }


        SharedPreferences todayprefs = activity.getSharedPreferences("todayvotes", Context.MODE_PRIVATE);
        String selectedTeam = todayprefs.getString("teamselected", "");


        // The default of 0 makes a missing end time count as already passed, so the next check
        // chooses a fetch.
        Long votingEndTime = todayprefs.getLong("votingendTime", 0);

        String team1Name = todayprefs.getString("team1name", "");
        String team2Name = todayprefs.getString("team2name", "");
        Long now = new Date().getTime();

        //if team names are empty or the voting time has already expired, the firebase will be called to get the latest fixtures
        boolean todayVote = !(team1Name != null && team2Name != null && !team1Name.equals("") && !team2Name.equals(""));

        // Example: with votingEndTime 1000 and now 1500, "1500 <= 1000" is false, so todayVote
        // becomes true and the database is read.
        if (!todayVote) todayVote = !(now <= votingEndTime);

        if (!todayVote) {
            // getString returns the "" default when the key is missing, and "" is the marker for
            // "not yet voted".
            if (selectedTeam != null) {
                if (selectedTeam.equals("")) {
                    //when users have not yet voted
                    todayMatch.setText("Who will win today's match:");
                    // Team names are lowercased to match drawable names; selectedTeam below is
                    // already stored lowercased by incrementTodayVote.
                    team1.setImageResource(Utility.getResourseId(getActivity(), team1Name.toLowerCase(), "drawable", activity.getPackageName()));
                    team2.setImageResource(Utility.getResourseId(getActivity(), team2Name.toLowerCase(), "drawable", activity.getPackageName()));
                    todayVotesView.setVisibility(View.VISIBLE);
                    alreadyVotedTodayView.setVisibility(View.GONE);
                } else {
                    // user has already voted
                    todayMatch.setText("You have voted for:");
                    todayVotesView.setVisibility(View.GONE);
                    alreadyVotedTodayView.setVisibility(View.VISIBLE);
                    votedForTeam.setImageResource(Utility.getResourseId(getActivity(), selectedTeam, "drawable", activity.getPackageName()));
                }
            }
        } else {
            // in this case we need to update the upcoming matches
            if (FirebaseApp.getApps(activity).isEmpty()) {
                FirebaseApp.initializeApp(activity);
            }
            database = FirebaseDatabase.getInstance();
            nextMatchRef = database.getReference("NextMatch");
            // This listener stays until the view is destroyed. Every change to "NextMatch" while
            // the screen is shown rewrites the cache and clears "teamselected", so a vote already
            // made is shown as not made again.
            nextMatchListener = nextMatchRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The match node is read from its "Team1", "Team2" and "Time" children, all as
                    // strings.
                    String team1Name = dataSnapshot.child("Team1").getValue(String.class);
                    String team2Name = dataSnapshot.child("Team2").getValue(String.class);
                    String timeStampstring = dataSnapshot.child("Time").getValue(String.class);
                    // A match without both teams has nothing to vote on.
                    if (team1Name == null || team2Name == null) {
                        return;
                    }
                    // Expects a value such as "Mar 05 2021, 19:00 PM", with English month names in
                    // any device locale. HH is the 24-hour field, so the "a" marker does not
                    // change the parsed hour.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy, HH:mm a", Locale.ENGLISH);


                    // Writes the fresh match over the cache and resets the pick, so the next
                    // setData reads these values instead of fetching again while now is before the
                    // end time.
                    SharedPreferences.Editor editor = todayprefs.edit();
                    editor.putString("team1name", team1Name);
                    editor.putString("team2name", team2Name);
                    editor.putString("teamselected", "");
                    Date date = null;
                    try {
                        // If the time is missing or cannot be parsed, no end time is cached and
                        // the next open fetches again; the teams are cached all the same.
                        date = formatter.parse(timeStampstring == null ? "" : timeStampstring);
                        // Reached only after a successful parse, so date is non-null here.
                        long timeinMillis = date.getTime();
                        editor.putLong("votingendTime", timeinMillis);
                        System.out.println(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    editor.apply();
                    // Draws the same not-yet-voted state as the cached branch, using the names
                    // just read.
                    todayMatch.setText("Who will win today's match:");
                    team1.setImageResource(Utility.getResourseId(getActivity(), team1Name.toLowerCase(), "drawable", activity.getPackageName()));
                    team2.setImageResource(Utility.getResourseId(getActivity(), team2Name.toLowerCase(), "drawable", activity.getPackageName()));
                    todayVotesView.setVisibility(View.VISIBLE);
                    alreadyVotedTodayView.setVisibility(View.GONE);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // On a failed read only a log line is written and the views keep their layout
                    // defaults.
                    System.out.println("The read failed: " + error.getCode());
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each team image passes its upper-case code or counter key; the two vote methods turn
        // these into preference values and database paths.
        switch (view.getId()) {
            case R.id.lq:
                // Team codes arrive upper case and are lowercased inside incrementFavouriteVote
                // for both the preference and the counter path.
                incrementFavouriteVote("LQ");
                break;
            case R.id.iu:
                incrementFavouriteVote("IU");
                break;
            case R.id.pz:
                incrementFavouriteVote("PZ");
                break;
            case R.id.ms:
                incrementFavouriteVote("MS");
                break;
            case R.id.qg:
                incrementFavouriteVote("QG");
                break;
            case R.id.kk:
                incrementFavouriteVote("KK");
                break;
            case R.id.team1:
                // The key picks which cached team name is stored and names the counter that is
                // incremented.
                incrementTodayVote("team1vote");
                break;
            case R.id.team2:
                incrementTodayVote("team2vote");
                break;
            case R.id.results:
                startResultActivity();
                break;
            // The results text and the centre results view open the same screen.
            case R.id.resultscenter:
                startResultActivity();
                break;
            default:
                break;
        }
    }

    private void startResultActivity() {
        ActivityHelper.startActivity(activity, ResultsActivity.class);
    }

    /**
     * Example: "LQ" stores "lq" as the favourite, shows the "lq" drawable and adds one to
     * FavouriteVotes/lq. Preferences and views change before the transaction is sent.
     */
    public void incrementFavouriteVote(String vote) {
        favouritesLayout.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("favouriteVotes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("favouriteTeam", vote.toLowerCase());
        editor.apply();
        favouriteTeamIcon.setImageResource(Utility.getResourseId(getActivity(), vote.toLowerCase(), "drawable", activity.getPackageName()));
        alreadyVotedView.setVisibility(View.VISIBLE);

        DatabaseReference ref = database.getReference("FavouriteVotes/" + vote.toLowerCase());
        ref.runTransaction(ADD_ONE_VOTE);
    }

    public void incrementTodayVote(String vote) {
        SharedPreferences todaysVote = activity.getSharedPreferences("todayvotes", Context.MODE_PRIVATE);
        String toUpdateTeamPrefix;
        // Any key other than "team1vote" falls through to the second team's cached name.
        if (vote.equals("team1vote")) {
            toUpdateTeamPrefix = todaysVote.getString("team1name", "");
        } else {
            toUpdateTeamPrefix = todaysVote.getString("team2name", "");
        }
        SharedPreferences.Editor tvoteupdate = todaysVote.edit();
        // The lowercased name is what setData later shows as the voted team's drawable.
        tvoteupdate.putString("teamselected", toUpdateTeamPrefix.toLowerCase());
        tvoteupdate.apply();
        int drawableResource = Utility.getResourseId(getActivity(), toUpdateTeamPrefix.toLowerCase(), "drawable", activity.getPackageName());
        votedForTeam.setImageResource(drawableResource);
        todayMatch.setText("You have voted for:");
        todayVotesView.setVisibility(View.GONE);
        alreadyVotedTodayView.setVisibility(View.VISIBLE);

        // The path uses the slot key, not the team name, so the counts belong to positions 1 and 2
        // of whichever match is current, for example TodayVotes/team1vote.
        DatabaseReference ref = database.getReference("TodayVotes/" + vote);
        ref.runTransaction(ADD_ONE_VOTE);
    }
}
