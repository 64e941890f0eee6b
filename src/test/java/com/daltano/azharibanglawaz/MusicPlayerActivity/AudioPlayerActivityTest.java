/*
 * Runs the player screen under Robolectric with the three extras the list passes. It checks the
 * title, the data source, the play/pause toggle and the listen row written to the database.
 */
package com.daltano.azharibanglawaz.MusicPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.AppLauncher;
import com.daltano.azharibanglawaz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void playsTheTalkPausesResumesAndRecordsTheListen() {
        String link = "http://localhost/audio/3.mp3";
        // Installs a media info provider so the shadow player accepts this link, reporting a
        // 60-second talk that prepares with no delay.
        AppLauncher.declareDevice(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
                .putExtra("positionfronsecond", 2)
                .putExtra("waztopicname", "মায়ের মর্যাদা")
                .putExtra("audioplaylist", link);
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        // Idling runs the prepared callback, which starts playback and inserts the listen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("মায়ের মর্যাদা", ((TextView) activity.findViewById(R.id.audiotopicname)).getText().toString());
        // Reads the private field by name, so renaming it in the activity breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(DataSource.toDataSource(link), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // Each click toggles the player's state, so two clicks return it to playing.
        activity.findViewById(R.id.playpausebtn).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.playpausebtn).performClick();
        assertTrue(player.isPlaying());

        // Exactly one row: maolanaid is always 0 and wazid is the position extra, 2.
        Cursor listens = new DataBaseSqliteManager(activity).getWatchedid();
        assertEquals(1, listens.getCount());
        listens.moveToFirst();
        assertEquals(0, listens.getInt(0));
        assertEquals(2, listens.getInt(1));
    }
}
