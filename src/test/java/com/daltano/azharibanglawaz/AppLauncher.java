package com.daltano.azharibanglawaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltano.azharibanglawaz.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.azharibanglawaz.Splash.Splashscreen;
import com.daltano.azharibanglawaz.UpdateChacker.AppUpdateChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=AppLauncher`, with the server
 * stand-in (stubs/server) running. It does the host's part only: a media decoder for any source, the
 * launcher activity, each activity the app asks for, the main looper, and a print of what the screen
 * shows. It is not a test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        declareDevice(true);
        // this machine has no other store than the stand-in
        AppUpdateChecker.STORE_URL = RetrofitInstanceforDatabase.BASE_URL + "store/apps/details?id=";
        Activity screen = Robolectric.buildActivity(Splashscreen.class).setup().get();
        long settledAt = 0;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean settled = screen instanceof MainActivity && (screen.findViewById(R.id.progressBarMain).getVisibility() == View.GONE
                    || ShadowDialog.getLatestDialog() != null || snackbar(screen) != null);
            if (settled && settledAt == 0) {
                settledAt = System.currentTimeMillis();
            }
            if (settledAt != 0 && System.currentTimeMillis() > settledAt + 2000) {
                break; // the update check had time to answer too
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        RecyclerView list = screen.findViewById(R.id.recycle1second);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean tick = ((ImageView) row.findViewById(R.id.rightsecondlist)).getDrawable() != null;
            System.out.println("  " + (tick ? "[heard] " : "        ") + ((TextView) row.findViewById(R.id.textsecondtlist)).getText());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                StringBuilder texts = new StringBuilder();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                System.out.println("Dialog:" + texts);
            }
        }
        TextView snack = snackbar(screen);
        if (snack != null) {
            System.out.println("Snackbar: " + snack.getText());
        }
    }

    /**
     * What a phone has and Robolectric does not declare by itself: WIFI and MOBILE networks with
     * their type names (WIFI connected when online), and a media decoder that takes any source.
     */
    public static void declareDevice(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static NetworkInfo network(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    static TextView snackbar(Activity screen) {
        return screen.findViewById(com.google.android.material.R.id.snackbar_text);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
