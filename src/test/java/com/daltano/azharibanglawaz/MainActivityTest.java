/*
 * Robolectric tests of the list screen against a MockWebServer that answers both the talk list
 * request and the store listing page. Each test sets the volatile fields that shape the replies
 * before building MainActivity. setUp points both URL statics at the server, clears AppRate's
 * singleton and declares an online device. waitFor pumps the main looper so that replies arriving
 * on background threads reach the screen.
 */
package com.daltano.azharibanglawaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.MusicPlayerActivity.AudioPlayerActivity;
import com.daltano.azharibanglawaz.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.azharibanglawaz.UpdateChacker.AppUpdateChecker;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import hotchemi.android.rate.AppRate;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh server on a free port for each test; shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Served as the listing's softwareVersion; the update dialog appears only when this is higher
     * than the installed versionName.
     */
    private volatile String storeVersion = "1.0";
    /**
     * Fields are volatile because the dispatcher runs on server threads while tests set and read
     * them on the test thread.
     */
    private volatile boolean listFails;
    private volatile int listStatus = 200;
    /**
     * The method and path of the last list request, for example "POST /Audiolist.php?audio=10".
     */
    private volatile String listPath;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Store pages are recognized by path; every other request counts as the list
                // request.
                if (request.getPath().startsWith("/store/")) {
                    return new MockResponse().setBody("<div itemprop=\"softwareVersion\">" + storeVersion + "</div>");
                }
                listPath = request.getMethod() + " " + request.getPath();
                // listFails drops the connection before any reply. Otherwise the server sends two
                // talks with the status in listStatus, so a 500 still carries a body.
                return listFails ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : new MockResponse().setResponseCode(listStatus).setBody("[{\"waztitle\":\"প্রথম ওয়াজ\",\"audiolink\":\"http://a/1.mp3\"},"
                        + "{\"waztitle\":\"দ্বিতীয় ওয়াজ\",\"audiolink\":\"http://a/2.mp3\"}]");
            }
        });
        server.start();
        // Both statics must be set before the activity is built, since the list request and the
        // update check read them when they start.
        RetrofitInstanceforDatabase.BASE_URL = server.url("/").toString();
        AppUpdateChecker.STORE_URL = server.url("/store/apps/details?id=").toString();
        // each test is a new start of the app: no state left in statics by an earlier one
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // Online by default; the offline test declares the device again.
        AppLauncher.declareDevice(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper each round so
     * callbacks posted from network threads run. The final assert fails the test if the condition
     * never came true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Consumes the intent it returns, so each call yields the next started activity or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private MainActivity loadedList() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle1second);
        // Two rows means both talks in the reply were bound.
        waitFor(() -> list.getChildCount() == 2);
        return activity;
    }

    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycle1second)).getChildAt(position);
    }

    @Test
    public void listShowsEachTitleOfList10InOrder() throws Exception {
        MainActivity activity = loadedList();
        // The screen requests list 10 by POST with the list number in the query string.
        assertEquals("POST /Audiolist.php?audio=10", listPath);
        assertEquals("প্রথম ওয়াজ", ((TextView) row(activity, 0).findViewById(R.id.textsecondtlist)).getText().toString());
        assertEquals("দ্বিতীয় ওয়াজ", ((TextView) row(activity, 1).findViewById(R.id.textsecondtlist)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarMain).getVisibility());
        assertTrue(activity.findViewById(R.id.adViews) instanceof AdView);
    }

    @Test
    public void storedListenTicksOnlyItsRow() throws Exception {
        // The listen is stored before the screen loads, with wazid 1, so the tick must match by
        // row position: only row 1 shows one.
        new DataBaseSqliteManager(RuntimeEnvironment.getApplication()).insertWatchedid(0, 1);
        MainActivity activity = loadedList();
        assertNull(((ImageView) row(activity, 0).findViewById(R.id.rightsecondlist)).getDrawable());
        assertNotNull(((ImageView) row(activity, 1).findViewById(R.id.rightsecondlist)).getDrawable());
    }

    @Test
    public void offlineDialogRetriesAfterTwoSecondsOrLeaves() {
        // Overrides the online device from setUp, so the screen opens with the non-cancelable
        // connection dialog instead of loading.
        AppLauncher.declareDevice(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("ইন্টারনেট সংযোগ", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button schedules a restart: none has started at 1.9 s, and one has by 2.1
        // s. The restart is a new MainActivity, and the current one finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second start checks the negative button, which only finishes the screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void failedRequestShowsSnackbarThenStartsAgainAfterFourSeconds() throws Exception {
        // The dropped connection makes the list request fail, which shows the snackbar.
        listFails = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppLauncher.snackbar(activity) != null);
        TextView text = AppLauncher.snackbar(activity);
        assertEquals("ইন্টারনেট সংযোগ ত্রুটিপূর্ণ, অনুগ্রহপূর্বক পর্যবেক্ষণ করুন ।", text.getText().toString());
        // The snackbar's text view sits two levels below the view whose background carries the
        // app's color.
        View snackbarView = (View) text.getParent().getParent();
        assertEquals(activity.getResources().getColor(R.color.sneck_view_background),
                ((ColorDrawable) snackbarView.getBackground()).getColor());
        assertNull(nextStarted());
        // Four seconds after the failure the screen starts itself again and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorStatusTakesTheFailurePath() throws Exception {
        // The request succeeds at transport level but with an error status, and the screen still
        // takes the failure path.
        listStatus = 500;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppLauncher.snackbar(activity) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowClickOpensThePlayerWithThatRow() throws Exception {
        MainActivity activity = loadedList();
        // Clicking row 1 passes its position, title and link to the player as the three extras it
        // reads.
        row(activity, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(AudioPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("positionfronsecond", -1));
        assertEquals("দ্বিতীয় ওয়াজ", intent.getStringExtra("waztopicname"));
        assertEquals("http://a/2.mp3", intent.getStringExtra("audioplaylist"));
    }

    @Test
    public void shareButtonOffersTheStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The share button wraps an ACTION_SEND text in a chooser; the text must contain the store
        // link built from the application id.
        activity.findViewById(R.id.fab_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void ratePromptShowsOnceInstalledADayAgo() {
        // Writes an install date two days back under the AppRate library's preference file and
        // key, so the rating prompt is due on the first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void newerStoreVersionOffersTheListing() throws Exception {
        // "1.1" beats "1.0" at the second part in isNewer, so the dialog appears when the
        // installed versionName is below "1.1".
        storeVersion = "1.1";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The button opens exactly the URL that the checker downloaded.
        assertEquals(AppUpdateChecker.STORE_URL + BuildConfig.APPLICATION_ID, view.getDataString());
    }

    @Test
    public void sameStoreVersionShowsNoDialog() throws Exception {
        loadedList();
        // Two requests means the list and the store page were both served. The short sleep and
        // idle let the checker's thread finish and run anything it posted before the assert.
        waitFor(() -> server.getRequestCount() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheListWithTheFade() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the screen with fade_in as its entering transition.
        assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
