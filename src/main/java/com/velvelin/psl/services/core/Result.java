/*
 * Callback for service outcomes; requestCode tells apart calls that share one listener.
 */
package com.velvelin.psl.services.core;

public interface Result<T> {
    void onSuccess(T response, int requestCode);

    void onError(Throwable t, int requestCode);

    void onFailure(String errorMessage, int requestCode);

}
