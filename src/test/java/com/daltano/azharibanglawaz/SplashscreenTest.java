/*
 * Tests the splash screen: back is ignored, then after its own delay it starts MainActivity and
 * finishes with the activity_fadein transition.
 */
package com.daltano.azharibanglawaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltano.azharibanglawaz.Splash.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void splashIgnoresBackThenHandsOverToTheList() throws Exception {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // The back press must not close the splash screen.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // waitFor sleeps in real time and idles the main looper, so a delay of up to about ten
        // seconds passes.
        MainActivityTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivityTest.waitFor(splash::isFinishing);
        assertEquals(R.anim.activity_fadein, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }
}
