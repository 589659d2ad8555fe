/*
 * Shared string constants: the API base address the tweet services use and fixed user-facing
 * messages for network errors and loading.
 */
package com.velvelin.psl.general;

public class Constants {
    /**
     * This field is not final, and it is read each time a service call builds its client.
     */
    public static String BASE_URL = "https://api.twitter.com/";
    public static final String ERROR_TIMEOUT_REQUEST = "The connection is lost. Check your internet connection and try again";
    public static final String ERROR_INTERNET_CONNECTION = "You're not connected to the Internet. Check your Internet connection and try again!";
    public static final String ERROR_SOMETHING_WENT_WRONG = "Something went wrong during the process of your request. Please try again.";
    public static final String LOADING = "Loading...";
}
