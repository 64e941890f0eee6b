/*
 * Main screen that lists the available recordings and opens the player for a tapped one. onCreate
 * restores the watched pairs from SQLite into a static list, styles the status bar and ads, then
 * either shows a no-connection dialog or starts Dtataload, whose Retrofit callback fills wazTopic
 * and refreshes the adapter. The adapter and onItemClick share that one wazTopic list, so a tap's
 * position picks the same entry that is drawn. On a failed request, or on retry in the dialog, the
 * activity relaunches itself through its own intent after a delay, so the whole onCreate sequence
 * runs again.
 */
package com.daltano.azharibanglawaz;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.MusicPlayerActivity.AudioPlayerActivity;
import com.daltano.azharibanglawaz.RecyclerSecondList.SecondAdapter;
import com.daltano.azharibanglawaz.RecyclerSecondList.SecondlistMakepacket;
import com.daltano.azharibanglawaz.RecyclerSecondList.WazListeningConfirmation;
import com.daltano.azharibanglawaz.Retrofit.RetrofitApiInterfaceDatabase;
import com.daltano.azharibanglawaz.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.azharibanglawaz.Retrofit.RetrofitPojoClassDatabase;
import com.daltano.azharibanglawaz.UpdateChacker.AppUpdateChecker;

import hotchemi.android.rate.AppRate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements SecondAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Backing list for the recycler rows; the adapter keeps this same reference, so rows added
     * later show up once the adapter is notified.
     */
    private List<SecondlistMakepacket> wazTopic = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private SecondAdapter secondadapter;
    private ProgressBar progressBar;
    private DataBaseSqliteManager dataBaseSqliteManager;
    /**
     * Static, so it outlives this activity instance. Each onCreate clears it and refills it
     * from getWatchedid.
     */
    public static ArrayList<WazListeningConfirmation> confirmationsArray = new ArrayList<>();
    /**
     * Only used when the device has no connection at startup; built non-cancelable so the user
     * must pick retry or cancel.
     */
    private AlertDialog.Builder alartDialogBuilder;
    private RetrofitApiInterfaceDatabase retrofitApiInterfaceDatabase;
    private CheckConnectivity checkConnectivity;
    /**
     * Root content view, used as the anchor for the failure snackbar.
     */
    private View SnackBarview;
    private FloatingActionButton sharebtn;
    private AdView mBannerAdView;


    @Override

    protected void onStart() {
        // onStart runs after onCreate, so this replaces the manager built in onCreate once the
        // watched list has already been read; any exception here is ignored.
        super.onStart();
        //below line are intialise the dat base here for called it in oncreate
        try {
            dataBaseSqliteManager = new DataBaseSqliteManager(getApplicationContext());
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //below line are for check update from the play store and open rateing dialouge after install more  then one days
        try {
            // Failures in the update check or rating setup are swallowed so the rest of onCreate
            // still runs.
            new AppUpdateChecker(MainActivity.this).checkForUpdate(true);

            // The library only counts install days and launches here; the dialog below appears
            // only once one day since install and one launch are reached, with a two-day wait
            // after "remind later".
            AppRate.with(this)
                    .setInstallDays(1)
                    .setLaunchTimes(1)
                    .setRemindInterval(2)
                    .monitor();

            AppRate.showRateDialogIfMeetsConditions(this);
        } catch (Exception e) {

        }

        checkConnectivity = new CheckConnectivity(this);
        checkConnectivity.setTransparentStatusBarOnly(this);
        // Draw the layout behind the status bar with dark status bar icons.
        View decorView = getWindow().getDecorView();
        // This call replaces the whole visibility flag set, so it repeats the layout flags set by
        // setTransparentStatusBarOnly and adds dark status bar icons and sticky immersive mode.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
        MobileAds.initialize(this, getString(R.string.app_id));

        mBannerAdView = findViewById(R.id.adViews);
        progressBar = findViewById(R.id.progressBarMain);

        //below line is for share button
        sharebtn = findViewById(R.id.fab_share);
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApps();
            }
        });


        // Ad loading is asynchronous; the banner fills in whenever a response arrives.
        mBannerAdView.loadAd(new AdRequest.Builder().build());

        //below line is used for snackbar
        SnackBarview = findViewById(android.R.id.content);


        alartDialogBuilder = new AlertDialog.Builder(this);//this is use for make an alart dialoug which begin internet connection
        alartDialogBuilder.setCancelable(false);


        //recycler view for the waz list
        this.recyclerView = findViewById(R.id.recycle1second);
        this.layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        dataBaseSqliteManager = new DataBaseSqliteManager(getApplicationContext());
        Cursor getwatchedid = dataBaseSqliteManager.getWatchedid();
        confirmationsArray.clear();
        // Each cursor row gives two ints, columns 0 and 1, in row order; for example three stored
        // rows give three entries, and an empty table leaves the list cleared.
        if (getwatchedid.getCount() != 0) {
            while (getwatchedid.moveToNext()) {
                confirmationsArray.add(new WazListeningConfirmation(getwatchedid.getInt(0), getwatchedid.getInt(1)));
            }

        }
        // The cursor is closed here because every row has already been copied into
        // confirmationsArray.
        getwatchedid.close();

        //below are the code for initialize the retrofit for getting the online database
        retrofitApiInterfaceDatabase = RetrofitInstanceforDatabase.getApiClient().create(RetrofitApiInterfaceDatabase.class);

        // Only one branch runs: offline shows the dialog and never starts Dtataload; online starts
        // the load right away.
        if (checkConnectivity.isConnected() == false) {
            alartDialogBuilder.setIcon(R.drawable.icon);
            alartDialogBuilder.setTitle("ইন্টারনেট সংযোগ");
            alartDialogBuilder.setMessage("অনুগ্রহ পূর্বক ইন্টারনেট সংযোগ করুন এবং পুনরায় চেষ্টা করুন অথবা বাতিল করুন |");
            alartDialogBuilder.setPositiveButton("পুনরায়", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The 2000 ms delay gives the user time to connect before the fresh instance
                    // checks connectivity again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Starting the same intent before finish() replaces this instance with
                            // a fresh one, which runs onCreate again; not once the user has left.
                            if (isFinishing() || isDestroyed()) return;
                            startActivity(getIntent());
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();

                        }
                    }, 2000);
                }
            });
            alartDialogBuilder.setNegativeButton(" বাতিল", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Closes this screen through the overridden back handler, so the same fade
                    // transition is used.
                    onBackPressed();
                }
            });
            AlertDialog alertDialog = alartDialogBuilder.create();
            // getWindow is only available after create, which is why the background is set between
            // create and show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));


            alertDialog.show();

        } else {
            new Dtataload().execute();

        }


        // The adapter is created after the load starts; this works because the callback fills
        // wazTopic and calls notifyDataSetChanged on this same adapter later.
        secondadapter = new SecondAdapter(this, wazTopic);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(secondadapter);

        secondadapter.setOnItemClickListener(MainActivity.this);// for click recycleview Second list

    }


    /**
     * Runs only the request setup off the main thread; the response is handled later in the
     * Retrofit callback, not in onPostExecute.
     */
    public class Dtataload extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Connectivity is checked again because it may have dropped since onCreate; if it has,
            // nothing is requested and the progress bar stays visible.
            if (checkConnectivity.isConnected() == true) {
                Call<List<RetrofitPojoClassDatabase>> call = retrofitApiInterfaceDatabase.getAudioList(10);

                // enqueue returns at once, so doInBackground returns null before any response
                // arrives.
                call.enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
                    @Override
                    public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {

                        // A non-success status has no body: take the failure path.
                        if (response.body() == null) {
                            // Sends error statuses through the same snackbar and relaunch path; a
                            // 404 reply, for example, becomes an IOException with message "HTTP
                            // 404".
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Rows are appended in server order, so list position i matches the i-th
                        // element of the response.
                        for (int i = 0; i < response.body().size(); i++) {
                            wazTopic.add(new SecondlistMakepacket(String.valueOf(response.body().get(i).getWaztitle()), response.body().get(i).getAudiolink()));
                        }
                        // The spinner is hidden only on success; on failure it stays until the
                        // relaunch replaces the screen.
                        progressBar.setVisibility(View.GONE);
                        // refresh the adapter attached to the recycler view
                        secondadapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {
                        Snackbar snack;
                        // On failure, a snackbar is shown and the activity relaunches after 4000
                        // ms, unless the user has left. This repeats while requests keep failing.
                        snack = Snackbar.make(SnackBarview, "ইন্টারনেট সংযোগ ত্রুটিপূর্ণ, অনুগ্রহপূর্বক পর্যবেক্ষণ করুন ।", Snackbar.LENGTH_LONG);
                        // Colors the snackbar body with the app's own background color resource.
                        snack.getView().setBackgroundColor(getResources().getColor(R.color.sneck_view_background));//using snake bar for connecting con
                        snack.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the relaunch when the user has already left, so no new
                                // instance starts from a closed screen.
                                if (isFinishing() || isDestroyed()) return;
                                startActivity(getIntent());
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();


                            }
                        }, 4000);


                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes wazTopic directly, so it must be a position from the adapter built
        // on this same list.
        Intent intent = new Intent(getBaseContext(), AudioPlayerActivity.class);
        // Passes the list position with the chosen entry's title and audio link, so the player
        // gets both the index and the data.
        intent.putExtra("positionfronsecond", position);
        intent.putExtra("waztopicname", wazTopic.get(position).getWazToPic());
        intent.putExtra("audioplaylist", wazTopic.get(position).getWazLinl());
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
    }


    /**
     * Shares a text containing a store link built from this build's application id; any failure to
     * start the chooser is ignored.
     */
    void shareApps() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "বাংলা ওয়াজ");
            String sAux = "\nLet me recommend you this application\n\n";
            // BuildConfig.APPLICATION_ID makes the link follow the package id of whichever build
            // is running.
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade replaces the default transition of the finishing
        // activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
