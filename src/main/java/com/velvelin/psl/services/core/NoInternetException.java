/*
 * IOException thrown by ConnectivityInterceptor. Its message is fixed and matches
 * Constants.ERROR_INTERNET_CONNECTION.
 */
package com.velvelin.psl.services.core;

import java.io.IOException;

public class NoInternetException extends IOException {
    @Override
    public String getMessage() {
        return "You're not connected to the Internet. Check your Internet connection and try again!";
    }
}
