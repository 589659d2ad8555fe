/*
 * Requests an app access token with client credentials. callService shows the dialog and joins the
 * consumer key and secret from string resources with a colon. It Base64-encodes them into a Basic
 * authorization header and posts grant_type client_credentials. Retrofit delivers the response to
 * this object as the callback.
 */
package com.velvelin.psl.services.tweets;

import android.content.Context;
import android.util.Base64;

import com.velvelin.psl.R;
import com.velvelin.psl.general.Constants;
import com.velvelin.psl.services.clients.TwitterClient;
import com.velvelin.psl.services.core.BaseService;
import com.velvelin.psl.services.core.Result;
import com.velvelin.psl.services.core.ServiceUtils;

import java.io.UnsupportedEncodingException;

public class GetAccessToken extends BaseService {
    private GetAccessToken(Context context, boolean showDialog, int requestCode, Result<String> resultInterface) {
        super(context, showDialog, requestCode, resultInterface);
    }

    public static GetAccessToken newInstance(Context context, boolean showDialog, int requestCode, Result<String> resultInterface) {
        return new GetAccessToken(context, showDialog, requestCode, resultInterface);
    }

    public void callService(Context context) {
        showDialog();
        // Stays empty if the charset named by the encode_method resource is unsupported, which
        // leaves the header as just "Basic ".
        byte[] authBytes = new byte[0];
        try {
            authBytes = (context.getString(R.string.consumer_key) + ":" + context.getString(R.string.consumer_secret)).getBytes(context.getString(R.string.encode_method));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The default encoding inserts line breaks, so they are stripped next.
        String encodedConsumerKeySecret = Base64.encodeToString(authBytes, Base64.DEFAULT);
        encodedConsumerKeySecret = ("Basic " + encodedConsumerKeySecret).replaceAll("\n", "");
        TwitterClient client = ServiceUtils.getRetrofitCredentials(Constants.BASE_URL, null).create(TwitterClient.class);
        // The form content type is also passed explicitly as a header on the call.
        client.accessToken(encodedConsumerKeySecret, "application/x-www-form-urlencoded", "client_credentials").enqueue(this);
    }
}
