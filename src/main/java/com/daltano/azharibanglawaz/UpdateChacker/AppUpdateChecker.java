/*
 * Checks on a background thread whether the store lists a newer version than the installed one.
 * run downloads the page at STORE_URL plus the application id, extracts the version with a regex
 * and compares it with the installed versionName via isNewer. Only when showPopup is set and the
 * store version is higher is showUpdateDialog posted to the UI thread. Changing STORE_URL before
 * the check redirects both the download and the dialog's button.
 */
package com.daltano.azharibanglawaz.UpdateChacker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.daltano.azharibanglawaz.BuildConfig;
import com.daltano.azharibanglawaz.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the store's listing of this app and, when the version published there is newer than the
 * installed one, offers to open the listing.
 */
public class AppUpdateChecker {

    /**
     * The store's listing address, to which the app id is appended.
     */
    public static String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Group 1 is the first run of characters other than spaces and '<' after the tag carrying the
     * softwareVersion property, so `<span itemprop="softwareVersion"> 1.2 </span>` yields "1.2".
     */
    private static final Pattern SOFTWARE_VERSION =
            Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)");

    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkForUpdate(final boolean showPopup) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The same URL is used for the download and for the dialog's button.
                    final String listing = STORE_URL + BuildConfig.APPLICATION_ID;
                    String page;
                    try (InputStream in = new URL(listing).openStream()) {
                        page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    Matcher matcher = SOFTWARE_VERSION.matcher(page);
                    String installed = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionName;
                    // showPopup is tested first, so with false the page is still read but no
                    // version is compared and no dialog appears.
                    if (showPopup && matcher.find() && isNewer(matcher.group(1), installed)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(listing);
                            }
                        });
                    }
                } catch (Exception e) {
                    // no network or no version on the page: nothing to offer
                }
            }
        }.start();
    }

    /**
     * Compares dot-separated parts as integers, counting absent parts as 0. "1.1" against "1.0" is
     * true at the second part (1 > 0), "1.10" against "1.9" is true (10 > 9), and "1.0" against
     * "1" is false. A non-numeric part throws NumberFormatException, which the catch in run
     * absorbs, so no dialog is shown.
     */
    private static boolean isNewer(String store, String installed) {
        String[] a = store.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private void showUpdateDialog(final String listing) {
        // The dialog arrives through runOnUiThread after the download, by which time the activity
        // may already be closing.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("নতুন সংস্করণ");
        builder.setMessage("অ্যাপটির নতুন সংস্করণ এসেছে, অনুগ্রহ পূর্বক আপডেট করুন |");
        builder.setPositiveButton("আপডেট", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the listing URL in whatever app handles ACTION_VIEW for it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listing)));
            }
        });
        builder.setNegativeButton(" বাতিল", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The window only exists once create has run, so the background is set after create and
        // before show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        alertDialog.show();
    }
}
