/*
 * Robolectric tests launch TeamHomeActivity, or call GetAccessToken and GetTweets directly,
 * against a MockWebServer returned by TwitterApi.start. That server is given a consumer key, the
 * app's consumer secret and a stub tweets file, and Constants.BASE_URL is pointed at it. A shared
 * recorder turns each Result callback into a line ending with the request code, so a test can
 * check both which callback ran and for which request. waitUntil alternates sleeping with idling
 * the main looper, because the server answers on another thread while Retrofit posts callbacks to
 * the main thread.
 */
package com.velvelin.psl.fragments;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvelin.psl.R;
import com.velvelin.psl.general.Constants;
import com.velvelin.psl.services.core.Result;
import com.velvelin.psl.services.tweets.GetAccessToken;
import com.velvelin.psl.services.tweets.GetTweets;
import com.velvelin.psl.ui.TeamHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.TwitterApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Lines look like "success 7", "error 7", or the failure message followed by " 7".
     */
    private final Result<String> recorder = new Result<String>() {
        @Override
        public void onSuccess(String response, int requestCode) {
            outcomes.add("success " + requestCode);
        }

        @Override
        public void onError(Throwable t, int requestCode) {
            outcomes.add("error " + requestCode);
        }

        @Override
        public void onFailure(String errorMessage, int requestCode) {
            outcomes.add(errorMessage + " " + requestCode);
        }
    };
    /**
     * Null until startTwitter runs; the error-classification test never starts it, hence the check
     * in stopTwitter.
     */
    private MockWebServer twitter;

    private void startTwitter(String consumerKey) throws IOException {
        twitter = TwitterApi.start(consumerKey, app.getString(R.string.consumer_secret), Paths.get("stubs/tweets.json"));
        // Set before the activity or any service is built in a test, so the calls made afterwards
        // go to this server.
        Constants.BASE_URL = twitter.url("/").toString();
    }

    @After
    public void stopTwitter() throws IOException {
        if (twitter != null) {
            twitter.shutdown();
        }
    }

    /**
     * Runs the main thread until the condition holds or two seconds pass.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 20 ms sleep; each idle lets the callbacks posted to the main
        // looper run. If the condition never holds, the loop simply ends and the assertions that
        // follow report the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private ListView launchHome() {
        TeamHomeActivity activity = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
        // Runs the work the activity posted while starting up.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.tweets_list);
    }

    @Test
    public void listsTheTeamsTweetsWithTheirDates() throws Exception {
        startTwitter(app.getString(R.string.consumer_key));
        ListView tweets = launchHome();
        // The adapter appears only after the token answer and the search answer have both been
        // handled.
        waitUntil(() -> tweets.getAdapter() != null);

        ListAdapter adapter = tweets.getAdapter();
        // The stub answer yields three rows, and the loop below requires each row's text to
        // mention the team.
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, tweets);
        assertEquals("Karachi Kings open their campaign tonight at the National Stadium.", ((TextView) first.findViewById(R.id.news_text)).getText().toString());
        assertEquals("Thu Feb 14 18:05:11 2019", ((TextView) first.findViewById(R.id.news_time)).getText().toString());
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = ((TextView) adapter.getView(i, null, tweets).findViewById(R.id.news_text)).getText().toString();
            assertTrue(text, text.toLowerCase().contains("karachi kings"));
        }
        // Requests arrive in order: the token request first, then the search with the team name as
        // q and a bearer token.
        RecordedRequest token = twitter.takeRequest();
        assertEquals("/oauth2/token", token.getPath());
        RecordedRequest search = twitter.takeRequest();
        assertEquals("Karachi Kings", search.getRequestUrl().queryParameter("q"));
        assertTrue(search.getHeader("Authorization").startsWith("Bearer "));
    }

    @Test
    public void offlineNothingIsSentAndTheListStaysEmpty() throws Exception {
        startTwitter(app.getString(R.string.consumer_key));
        // With no active network, IS_INTERNET_AVAILABLE returns false, so both the activity's own
        // fetch and the call below stop before sending anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView tweets = launchHome();
        // Request code 7 lets the assertion tie the outcome to this call.
        GetTweets.newInstance(app, false, 7, recorder).callService("Karachi Kings", "Bearer x");
        waitUntil(() -> !outcomes.isEmpty());

        assertEquals("[" + Constants.ERROR_INTERNET_CONNECTION + " 7]", outcomes.toString());
        assertNull(tweets.getAdapter());
        // A count of zero shows nothing reached the server, not even the token request from
        // launching the home screen.
        assertEquals(0, twitter.getRequestCount());
    }

    @Test
    public void refusedCredentialsEndInOnFailureAndNoSearch() throws Exception {
        // A key other than the app's makes the server refuse the token request with a non-success
        // status, which BaseService reports as the generic failure.
        startTwitter("another-key");
        ListView tweets = launchHome();
        GetAccessToken.newInstance(app, false, 5, recorder).callService(app);
        waitUntil(() -> !outcomes.isEmpty());
        // The extra wait gives any follow-up search time to be sent, so the request count below
        // shows that none was.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals("[" + Constants.ERROR_SOMETHING_WENT_WRONG + " 5]", outcomes.toString());
        assertNull(tweets.getAdapter());
        // One token request comes from launching the activity and one from the call above; no
        // search follows either of them.
        assertEquals(2, twitter.getRequestCount());
        assertEquals("/oauth2/token", twitter.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("/oauth2/token", twitter.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void timeoutsAndOtherErrorsAreToldApart() {
        GetTweets tweets = GetTweets.newInstance(app, false, 3, recorder);
        // onFailure is called directly with a null call, which BaseService never reads, so no
        // server is needed.
        tweets.onFailure(null, new SocketTimeoutException());
        tweets.onFailure(null, new IllegalStateException());

        // The timeout maps to its own message, while the other exception goes to onError.
        assertEquals("[" + Constants.ERROR_TIMEOUT_REQUEST + " 3, error 3]", outcomes.toString());
    }
}
