/*
 * Shows the splash layout drawn full screen behind a transparent status bar and fades in its root
 * layout. A background thread then waits a fixed time before starting MainActivity with a fade
 * transition and finishing this activity. Back presses do nothing, so the splash cannot be left
 * early.
 */
package com.daltano.azharibanglawaz.Splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.daltano.azharibanglawaz.CheckConnectivity;
import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.MainActivity;
import com.daltano.azharibanglawaz.R;

public class Splashscreen extends Activity

{

    public Splashscreen() {
    }
   Thread  splashTread;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a 32-bit window surface with 8 bits per channel, set once the window is
        // attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        new CheckConnectivity(this).setTransparentStatusBarOnly(this);
        DataBaseSqliteManager dataBaseSqliteManager = new DataBaseSqliteManager(getApplicationContext());
        // Lets the layout extend under the system bars, keeps it stable as they show or hide, and
        // requests dark status bar icons for a light background.
        getWindow().getDecorView().setSystemUiVisibility(

                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StartAnimations();
    }

    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // reset and clearAnimation make the fade start from its first frame even if the view
        // already had an animation.
        anim.reset();
        RelativeLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);
       Animation anim2= AnimationUtils.loadAnimation(this, R.anim.translate);
        anim2.reset();
        // thread for displaying the SplashScreen
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Each pass sleeps 40 ms but counts 100, so the loop ends after 25 passes,
                    // about one second.
                    while (waited < 2500) {
                        sleep(40);
                        waited += 100;
                    }
                    startActivity(new Intent(Splashscreen.this, MainActivity.class));
                    overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
                    finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Also runs when the sleep is interrupted, so the splash closes even if
                    // MainActivity was not started.
                    finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    public void onBackPressed() {

    }
}
