/*
 * Searches tweets that match a query. callService shows the dialog, builds the query parameters
 * and sends the GET with the given token. Retrofit delivers the response to this object as the
 * callback.
 */
package com.velvelin.psl.services.tweets;

import android.content.Context;

import com.velvelin.psl.general.Constants;
import com.velvelin.psl.services.clients.TwitterClient;
import com.velvelin.psl.services.core.BaseService;
import com.velvelin.psl.services.core.Result;
import com.velvelin.psl.services.core.ServiceUtils;

import java.util.HashMap;
import java.util.Map;

public class GetTweets extends BaseService {
    private GetTweets(Context context, boolean showDialog, int requestCode, Result<String> resultInterface) {
        super(context, showDialog, requestCode, resultInterface);
    }

    public static GetTweets newInstance(Context context, boolean showDialog, int requestCode, Result<String> resultInterface) {
        return new GetTweets(context, showDialog, requestCode, resultInterface);
    }

    /**
     * The token is sent unchanged as the authorization header, so any scheme prefix must already
     * be part of it.
     */
    public void callService(String query, String token) {
        showDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("q", query);
        // Asks for a mixed result type and up to 100 results per call.
        map.put("result_type", "mixed");
        map.put("count", "100");
        TwitterClient client = ServiceUtils.getRetrofitCredentials(Constants.BASE_URL, null).create(TwitterClient.class);
        client.getTweets(token, map).enqueue(this);
    }
}
