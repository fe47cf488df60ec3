/*
 * Drives the now-playing card of a NowPlaying2Support model. The play button flips its icon and a
 * stored flag, and the next button is tapped. The SeekBar follows the phone's music-stream volume
 * and writes back to it, and a stored title is shown. The last step leaves Home while a play task
 * is still pending, then runs the clock so that task fires with no MyHome instance.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the now-playing card: play/pause, next, the phone's music volume both ways, the track title. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    /**
     * Reads, through Robolectric's shadow, which resource id the play button's drawable was
     * created from, so the icon can be compared with R.mipmap ids.
     */
    private static int icon(Home h) {
        return shadowOf(((ImageView) h.view(R.id.iv_music_play)).getDrawable()).getCreatedFromResId();
    }

    // Play/pause stops at HPC setNowPlaying2PlaybackStatus (0.2 s later), next at HPC setNowPlaying2PlaybackNext.
    @Test
    public void playPauseVolumeAndTitle() throws Exception {
        Home h = Home.open(Utils.TAH6509, () ->
                Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "NowPlaying2Support")));
        BaseApplication app = BaseApplication.getContext();
        assertEquals(View.VISIBLE, h.view(R.id.cv_now_playing).getVisibility());
        assertEquals(R.mipmap.btn_play, icon(h));
        h.tap(R.id.iv_music_play);
        // The first tap stores true under 8181 and shows the pause icon; a second tap goes back to
        // play.
        assertTrue(app.readBoolean("8181", false));
        assertEquals(R.mipmap.btn_pause, icon(h));
        h.tap(R.id.iv_music_play);
        assertEquals(R.mipmap.btn_play, icon(h));
        h.tap(R.id.iv_music_next);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) h.view(R.id.sb_music_volume);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The volume-changed broadcast names STREAM_MUSIC as its stream, so the card picks up the
        // 7 just set on the AudioManager as the bar's progress.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        Home.run(0);
        assertEquals(7, volume.getProgress());
        long t = SystemClock.uptimeMillis();
        // A down and up at x = 1, the bar's far left, drop the progress below 7; the stream volume
        // must then equal the new progress.
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, volume.getHeight() / 2f, 0));
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(volume.getProgress() < 7);

        // The title comes in the reply to the HPC query getNowPlaying2MediaTitle; handleNowPlaying2Media keeps it so.
        app.saveString("8185", "Track one");
        // The update reads the saved string, shows it and makes the title view visible.
        MyHome.updateNowPlaying2MediaTitle();
        TextView title = (TextView) h.view(R.id.tv_music_title);
        assertEquals("Track one", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        // Home left before the play task runs: it still goes to the headphone
        h.tap(R.id.iv_music_play);
        h.tap(R.id.navigation_settings);
        assertNull(MyHome.getInst());
        // Runs past the 0.2 s play delay with MyHome already gone; the test only needs this to
        // finish without throwing.
        Home.run(300);
    }
}
