/*
 * Retrofit interface for the two calls the tweet services make. One is a form-encoded POST to
 * oauth2/token with the grant type. The other is a GET to the search path with a map of query
 * parameters.
 */
package com.velvelin.psl.services.clients;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TwitterClient {
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<String> accessToken(@Header("Authorization") String basicToken, @Header("Content-Type") String contenttype, @Field("grant_type") String grantType);

    @GET("1.1/search/tweets.json")
    Call<String> getTweets(@Header("authorization") String authorization, @QueryMap Map<String, String> params);
}
