package com.evvitix.yoapp_utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

public class Globals {

    public static Typeface AppsSemiBoldFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static Typeface AppsBoldFont = Typeface.DEFAULT_BOLD;

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static class ConnectionDetector {

        /** True when the active network is connected. */
        public static boolean isInternetAvailble() {
            ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
