/*
 * Tests AudioPlayer on Robolectric's shadow MediaPlayer, where the main looper is paused and time
 * moves only through idle. Every source gets the same MediaInfo, so idle(100) takes a player from
 * preparing to playing. The Recorder listener writes each callback as a word into heard, and
 * assertHeard compares that list and then clears it. Each check therefore covers only the events
 * since the previous check. The tests cover the normal sequence of states, calls made while
 * preparing, assets, settings made before a player exists, playback errors and audio focus.
 */
package com.ss.union.game.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.ss.union.game.sdk.common.audio.api.AudioPlayerListener;
import com.ss.union.game.sdk.common.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * A length of 3500 ms and a preparation delay of 100 ms. The same object is handed out for
     * every source, so scheduleErrorAtOffset in one test changes what every source does in that
     * test.
     */
    private final MediaInfo info = new MediaInfo(3500, 100);
    private AudioPlayer player;

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> this.info);
        this.player = AudioPlayer.create();
        this.player.setListener(new Recorder());
    }

    @Test
    public void playsASourceAsAGameHearsIt() {
        this.player.playSource("https://example.com/theme.mp3");
        // onPrepare is heard as soon as playSource is called, before any time passes.
        assertHeard("prepare");
        idle(100);
        assertTrue(this.player.isPlaying());
        // Play and the first position update arrive only once the 100 ms preparation delay has
        // been idled through.
        assertHeard("play", "position 0/3000");
        idle(1000);
        assertHeard("position 1000/3000");
        this.player.pause();
        idle(2000);
        // After pause, 2000 ms pass without any position words, so updates stop while paused.
        assertHeard("pause");
        this.player.togglePlay();
        // togglePlay resumes at 1000, the position where playback was paused.
        assertHeard("play", "position 1000/3000");
        this.player.seekTo(3000);
        idle(0);
        assertHeard("seekStart", "seekComplete");
        idle(600);
        // After the seek to 3000, 500 ms of the 3500 remain, so idling 600 ms reaches the end and
        // produces onFinished.
        assertHeard("finished");
        this.player.release();
        assertHeard("stop");
        assertEquals(0, this.player.getCurrentPosition());
        assertEquals(0, this.player.getDuration());
        this.player.playSource("https://example.com/theme.mp3");
        idle(100);
        // After release, positions and duration read 0 and playSource is ignored: no events arrive
        // even after 100 ms.
        assertHeard();
    }

    @Test
    public void callsWhilePreparingWaitForReadyOthersAreIgnored() {
        this.player.playSource("a.mp3");
        this.player.seekTo(1000);
        assertEquals(0, this.player.getDuration());
        this.player.pause();
        idle(100);
        // Only prepare and pause are heard. The pause made while preparing takes effect once the
        // player is ready, while the seek produced no seekStart, so it was dropped.
        assertHeard("prepare", "pause");
        assertFalse(this.player.isPlaying());
        assertEquals(3500, this.player.getDuration());

        this.player.playSource("b.mp3");
        this.player.togglePlay();
        idle(100);
        assertTrue(this.player.isPlaying());

        this.player.playSource("c.mp3");
        // The mediaPlayer field is read directly, which works because this test is in the same
        // package as AudioPlayer.
        MediaPlayer preparing = this.player.mediaPlayer;
        this.player.stop();
        // Stopping while preparing releases the preparing MediaPlayer at once (state END), and the
        // source is cleared.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        idle(100);
        assertFalse(this.player.isPlaying());
        assertNull(this.player.getSource());
    }

    @Test
    public void playsAnAssetAndReportsAMissingOne() {
        this.player.playAsset("beep.ogg");
        idle(100);
        assertTrue(this.player.isPlaying());
        assertEquals("assets://beep.ogg", this.player.getSource());

        this.player.playAsset("missing.ogg");
        idle(100);
        assertFalse(this.player.isPlaying());
        // Switching sources stops the playing one before preparing the next. A missing asset then
        // reports MEDIA_ERROR_UNKNOWN as the error category.
        assertHeard("prepare", "play", "position 0/3000", "stop", "prepare", "error " + MediaPlayer.MEDIA_ERROR_UNKNOWN);
        MediaPlayer failed = this.player.mediaPlayer;
        this.player.stop();
        // A player left in error is still released by stop.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failed).getState());
    }

    @Test
    public void loopingAndVolumeSetEarlierReachTheNewPlayer() {
        // setLooping returns the player, so the calls chain. Both settings are made before
        // playSource and still reach the MediaPlayer that playSource creates.
        this.player.setLooping(true).setVolume(0.25f, 0.5f);
        this.player.playSource("a.mp3");
        idle(100);
        MediaPlayer mediaPlayer = this.player.mediaPlayer;
        assertTrue(mediaPlayer.isLooping());
        assertEquals(0.25f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        assertEquals(0.5f, shadowOf(mediaPlayer).getRightVolume(), 0f);
    }

    @Test
    public void playbackErrorReachesOnErrorAndLeavesPlayerNotReady() {
        // Schedules an error 500 ms into playback, with MEDIA_ERROR_IO as the extra code.
        this.info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        this.player.playSource("a.mp3");
        // 1000 ms covers the 100 ms of preparation and the 500 ms offset, so the error has fired.
        idle(1000);
        assertHeard("prepare", "play", "position 0/3000", "error " + MediaPlayer.MEDIA_ERROR_UNKNOWN);
        assertEquals(0, this.player.getDuration());
        this.player.seekTo(0);
        // After an error the duration reads 0, seekTo produces no events, and audio focus has been
        // given up.
        assertHeard();
        assertNotNull(audioManager().getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void audioFocusIsRequestedBeforePreparingAndLossPauses() {
        this.player.playSource("a.mp3");
        // The shadow already holds a focus request before any idle, so focus is requested before
        // preparation completes.
        ShadowAudioManager.AudioFocusRequest request = audioManager().getLastAudioFocusRequest();
        assertNotNull(request);
        idle(100);
        // Calling the registered focus listener directly simulates a transient loss of focus.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(this.player.isPlaying());
        // A transient loss pauses playback but does not abandon focus. The later stop abandons the
        // very request that was made.
        assertNull(audioManager().getLastAbandonedAudioFocusRequest());
        this.player.stop();
        assertEquals(request.audioFocusRequest, audioManager().getLastAbandonedAudioFocusRequest());
        assertHeard("prepare", "play", "position 0/3000", "pause", "stop");
    }

    private static ShadowAudioManager audioManager() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    private static void idle(long millis) {
        // Runs every task due within the given time on the paused main looper. idle(0) runs only
        // the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertHeard(String... expected) {
        assertEquals(Arrays.asList(expected), this.heard);
        this.heard.clear();
    }

    /**
     * Records each callback as one word. onPositionUpdate records only the current and total
     * positions and drops bufferPercent.
     */
    private class Recorder implements AudioPlayerListener {
        public void onPrepare() { heard.add("prepare"); }
        public void onPlay() { heard.add("play"); }
        public void onPause() { heard.add("pause"); }
        public void onStop() { heard.add("stop"); }
        public void onFinished() { heard.add("finished"); }
        public void onBufferingStart() { heard.add("bufferingStart"); }
        public void onBufferingEnd() { heard.add("bufferingEnd"); }
        public void onSeekStart() { heard.add("seekStart"); }
        public void onSeekComplete() { heard.add("seekComplete"); }
        public void onProgress(int currentMills) { heard.add("progress " + currentMills); }
        public void onPositionUpdate(int currentMills, int totalMills, int bufferPercent) {
            heard.add("position " + currentMills + "/" + totalMills);
        }
        public void onError(int category, String msg) { heard.add("error " + category); }
    }
}
