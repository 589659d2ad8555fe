/*
 * Acts as the Retrofit callback: the constructor stores the context, dialog flag, request code and
 * Result, and Retrofit later calls onResponse or onFailure. Each of these dismisses the dialog
 * first and then calls exactly one Result method. A reply with a non-2xx status goes to onFailure
 * with the generic message, never to onError; only throwables other than NoInternetException and
 * SocketTimeoutException reach onError.
 */
package com.velvelin.psl.services.core;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.velvelin.psl.general.Constants;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends every call of a service: dismisses its dialog and reports to the Result with the service's
 * request code.
 */
public abstract class BaseService implements Callback<String> {
    private Context context;
    private boolean showDialog;
    private int requestCode;
    private Result<String> resultInterface;
    /**
     * Null until showDialog runs with the flag set.
     */
    private ProgressDialog dialog;

    protected BaseService(Context context, boolean showDialog, int requestCode, Result<String> resultInterface) {
        this.context = context;
        this.showDialog = showDialog;
        this.requestCode = requestCode;
        this.resultInterface = resultInterface;
    }

    /**
     * The flag is fixed at construction; when it is false, no dialog is ever made.
     */
    protected void showDialog() {
        if (showDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(Constants.LOADING);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void dismissDialog() {
        // The null check covers services built without a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        dismissDialog();
        // isSuccessful means a status from 200 to 299; a 401, for example, reports
        // ERROR_SOMETHING_WENT_WRONG.
        if (response.isSuccessful()) {
            resultInterface.onSuccess(response.body(), requestCode);
        } else {
            resultInterface.onFailure(Constants.ERROR_SOMETHING_WENT_WRONG, requestCode);
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        dismissDialog();
        // A missing connection and a socket timeout each get their own message before the
        // catch-all onError.
        if (t instanceof NoInternetException) {
            resultInterface.onFailure(Constants.ERROR_INTERNET_CONNECTION, requestCode);
        } else if (t instanceof SocketTimeoutException) {
            resultInterface.onFailure(Constants.ERROR_TIMEOUT_REQUEST, requestCode);
        } else {
            resultInterface.onError(t, requestCode);
        }
    }
}
