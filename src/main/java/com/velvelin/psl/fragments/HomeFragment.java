/*
 * Shows a list of tweets by chaining two service calls through one result callback. Creating the
 * view finds the list and starts the access-token request. Its reply is parsed as an Authenticated
 * model and, when the token type is bearer, starts a tweets search whose term depends on the
 * build's type. The tweets reply is parsed as a TweetsResponse and bound to the list through a
 * TweetsAdapter. The request codes tell the two replies apart in onSuccess, and the error and
 * failure callbacks do nothing.
 */
package com.velvelin.psl.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velvelin.psl.BuildConfig;
import com.velvelin.psl.R;
import com.velvelin.psl.adapter.TweetsAdapter;
import com.velvelin.psl.model.Authenticated;
import com.velvelin.psl.model.TweetsResponse;
import com.velvelin.psl.services.core.Result;
import com.velvelin.psl.services.tweets.GetAccessToken;
import com.velvelin.psl.services.tweets.GetTweets;

public class HomeFragment
        extends Fragment implements Result<String> {

    /**
     * Request codes are handed to each service and come back to onSuccess, so one callback can
     * route both replies; the two values must differ.
     */
    private static final int GET_ACCESS_TOKEN_REQUEST = 1200;
    private static final int GET_TWEETS_REQUEST = 1201;
    private ListView tweetsList;
    /**
     * The host activity, captured in onCreateView and used as the context for both services and
     * for the adapter.
     */
    private Activity activity;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        return view;
    }

    private void initViews(@NonNull View view) {
        tweetsList = view.findViewById(R.id.tweets_list);
        // The list view is assigned before the request starts, so it is in place when the tweets
        // reply reaches onSuccess.
        getTweets();
    }

    private void getTweets() {
        GetAccessToken
                .newInstance(activity, false, GET_ACCESS_TOKEN_REQUEST, this)
                .callService(activity);
    }

    @Override
    public void onSuccess(String json, int requestCode) {
        switch (requestCode) {
            case GET_ACCESS_TOKEN_REQUEST:
                Gson gson = new Gson();
                Authenticated model = gson.fromJson(json, Authenticated.class);
                // The token type must be exactly lowercase "bearer". Any other value, or a null
                // model, ends the chain with no tweets request and no message.
                if (model != null && model.getToken_type().equals("bearer")) {
                    String searchTerm;
                    // The build's team type picks the search term
                    switch (BuildConfig.TYPE) {
                        case 1:
                            searchTerm = "Pakistan Super League";
                            break;
                        case 2:
                            searchTerm = "Quetta Gladiators";
                            break;
                        case 3:
                            searchTerm = "Peshawar Zalmi";
                            break;
                        case 4:
                            searchTerm = "Multan Sultans";
                            break;
                        case 5:
                            searchTerm = "Lahore Qalandars";
                            break;
                        case 6:
                            searchTerm = "Islamabad United";
                            break;
                        case 7:
                            searchTerm = "Karachi Kings";
                            break;
                        default:
                            searchTerm = "Pakistan Super League";
                            break;
                    }
                    // This fragment is passed back in as the callback with the tweets code, so the
                    // reply lands in the GET_TWEETS_REQUEST case below.
                    GetTweets
                            .newInstance(activity, false, GET_TWEETS_REQUEST, this)
                            .callService(searchTerm, "Bearer " + model.getAccess_token());
                }
                break;
            case GET_TWEETS_REQUEST:
                Gson tweetsGson = new Gson();
                TweetsResponse tweetsModel = tweetsGson.fromJson(json, TweetsResponse.class);
                // The adapter takes the statuses straight from the parsed reply. Each reply builds
                // a new adapter that replaces the one already on the list.
                TweetsAdapter adapter = new TweetsAdapter(activity, tweetsModel.getStatuses());
                tweetsList.setAdapter(adapter);
                break;
            default:
                break;
        }
    }

    /**
     * Errors and failures from both requests are dropped, and the list keeps whatever it showed
     * before.
     */
    @Override
    public void onError(Throwable error, int requestCode) {
    }

    @Override
    public void onFailure(String failureType, int requestCode) {
    }
}
