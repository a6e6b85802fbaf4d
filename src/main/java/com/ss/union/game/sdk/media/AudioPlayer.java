package com.ss.union.game.sdk.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.common.audio.api.AudioPlayerListener;
import com.ss.union.game.sdk.common.audio.api.IAudioPlayer;
import com.ss.union.game.sdk.common.utils.ContextHolder;

/**
 * Wraps one MediaPlayer at a time. playState tracks that player, and pendingState records a play,
 * pause or toggle asked for while it is not ready. Progress runs on a main-looper handler.
 */
public class AudioPlayer implements IAudioPlayer {
    /**
     * The numbers are not in lifecycle order, since PREPARED is 2 and PLAYING is 3; the code here
     * compares states only for equality.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 3;
    static final int STATE_PREPARED = 2;
    static final int STATE_PAUSED = 4;
    static final int STATE_STOPPED = 5;
    /**
     * The code here stores this value only in pendingState, never in playState.
     */
    static final int STATE_PENDING_TOGGLE = 6;
    /**
     * Sources with this prefix are opened from the app's assets, and the prefix is removed before
     * openFd.
     */
    private final static String ASSET_PREFIX = "assets://";

    /**
     * Null while no source is loaded; stop clears it, and prepareSource creates a fresh player for
     * each source.
     */
    MediaPlayer mediaPlayer;
    /**
     * Fetched from ContextHolder's context at construction, and again by requestAudioFocus if it
     * is still null.
     */
    AudioManager audioManager;
    /**
     * Built once, on API 26 and later, and reused, so abandonAudioFocus can pass the very object
     * that was requested.
     */
    private AudioFocusRequest audioFocusRequest;

    private String dataSource;
    private Handler handler;

    /**
     * Both fields hold the STATE_ values above.
     */
    int playState = STATE_IDLE;
    int pendingState = STATE_IDLE;

    boolean looping = false;
    /**
     * Reset to 0 by stop and passed along in each position update.
     */
    int bufferPercentage = 0;
    /**
     * Kept on the AudioPlayer so the choice outlives stop and is applied to each player that
     * prepareSource creates.
     */
    private boolean isLooping = false;

    private AudioPlayerListener listener;
    /**
     * Remembered so that play can reapply them; a setVolume made before any player exists takes
     * effect at the next play.
     */
    private float leftVolume = 1;
    private float rightVolume = 1;

    /**
     * These listener and task objects are created once per AudioPlayer and attached again to each
     * new MediaPlayer.
     */
    private Runnable progressTask = new ProgressTask(this);

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new MediaCompletionListener(this);

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaBufferingListener(this);

    private MediaPlayer.OnErrorListener errorListener = new MediaErrorListener(this);

    private MediaPlayer.OnSeekCompleteListener seekListener = new MediaSeekListener(this);

    private MediaPlayer.OnInfoListener infoListener = new MediaInfoListener(this);

    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    /**
     * Needs ContextHolder to hold a context already, because initAudioManager reads its system
     * service straight away.
     */
    private AudioPlayer() {
        this.initHandler();
        this.initAudioManager();
    }

    /**
     * The result of the focus request is not checked, so preparation goes ahead whether or not
     * focus is granted. Below API 26 the older stream-based call is used; from API 26 on, a
     * request that accepts delayed gain.
     */
    private void requestAudioFocus() {
        if (this.audioManager == null) {
            this.initAudioManager();
        }

        if (this.audioManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                if (this.audioFocusRequest == null) {
                    this.audioFocusRequest = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)).setAudioAttributes((new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(this.focusListener).build();
                }

                this.audioManager.requestAudioFocus(this.audioFocusRequest);
            }
        }

    }

    private void abandonAudioFocus() {
        if (this.audioManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.audioManager.abandonAudioFocus(this.focusListener);
            } else if (this.audioFocusRequest != null) {
                this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
            }
        }

    }

    private void notifyPrepare() {
        if (this.listener != null) {
            this.listener.onPrepare();
        }

    }

    private void notifyPlay() {
        if (this.listener != null) {
            this.listener.onPlay();
        }

    }

    /**
     * Stop, finish and error give up audio focus after telling the listener, while pause keeps it.
     */
    private void notifyStop() {
        if (this.listener != null) {
            this.listener.onStop();
        }

        this.abandonAudioFocus();
    }

    final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onFinished();
        }

        this.abandonAudioFocus();
    }

    private void notifyPause() {
        if (this.listener != null) {
            this.listener.onPause();
        }

    }

    final void notifyBufferingStart() {
        if (this.listener != null) {
            this.listener.onBufferingStart();
        }

    }

    final void notifyBufferingEnd() {
        if (this.listener != null) {
            this.listener.onBufferingEnd();
        }

    }

    private void notifySeekStart() {
        if (this.listener != null) {
            this.listener.onSeekStart();
        }
    }

    final void notifySeekComplete() {
        if (this.listener != null) {
            this.listener.onSeekComplete();
        }
    }

    public int getBufferPercentage() {
        return this.bufferPercentage;
    }

    /**
     * Position and duration read 0 until a player has been prepared, and again after stop or an
     * error.
     */
    public int getCurrentPosition() {
        return this.isPlayerReady() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return this.isPlayerReady() ? this.mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return this.isPlayerReady() && this.mediaPlayer.isPlaying();
    }

    /**
     * When the player is not ready, only pendingState is set and nothing is reported yet. When it
     * is ready, onPause fires and playState becomes PAUSED even if playback had already been
     * paused.
     */
    public void pause() {
        if (this.isPlayerReady()) {
            if (this.isPlaying()) {
                this.mediaPlayer.pause();
            }

            this.notifyPause();
            this.cancelProgress();
            this.playState = STATE_PAUSED;
        } else {
            this.pendingState = STATE_PAUSED;
        }

    }

    /**
     * start is skipped when playback is already running, but onPlay and progress scheduling still
     * happen, and the stored volume is reapplied on every call.
     */
    public void play() {
        if (this.isPlayerReady()) {
            if (!this.isPlaying()) {
                this.mediaPlayer.start();
            }

            // This must be set before scheduleProgress, which does nothing in any state other than
            // PLAYING.
            this.playState = STATE_PLAYING;
            this.notifyPlay();
            this.scheduleProgress();
            this.mediaPlayer.setVolume(this.leftVolume, this.rightVolume);
        } else {
            this.pendingState = STATE_PLAYING;
        }

    }

    /**
     * Stops first so that onStop still reaches the listener, then drops it; a new listener and
     * source make the same object usable again.
     */
    public void release() {
        this.stop();
        this.listener = null;
    }

    /**
     * Before the player is ready the seek is dropped, not queued; its completion is reported
     * through MediaSeekListener.
     */
    public void seekTo(int millis) {
        if (this.isPlayerReady()) {
            this.notifySeekStart();
            this.mediaPlayer.seekTo(millis);
        }

    }

    /**
     * A player still preparing or in error is released too, without MediaPlayer.stop. The finally
     * block clears state even if stop, reset or release throws, which MediaPlayer does when called
     * in an illegal state.
     */
    public void stop() {
        if (this.mediaPlayer != null) {
            try {
                if (this.isPlayerReady()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
            } catch (Throwable ignored) {
            } finally {
                this.playState = STATE_IDLE;
                this.pendingState = STATE_IDLE;
                this.dataSource = null;
                this.mediaPlayer = null;
                this.bufferPercentage = 0;
                // Clears any queued ProgressTask so that no position is reported for the released
                // player.
                this.cancelProgress();
            }

            // onStop fires and focus is given up only when a player existed.
            this.notifyStop();
        } else {
            // With no player, only the queued request is dropped.
            this.pendingState = STATE_IDLE;
        }

    }

    private void initHandler() {
        // Main looper, so position reports reach the listener on the main thread whatever thread
        // called play.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Reports the position near each whole second and reschedules itself for the next second boundary.
    final void scheduleProgress() {
        this.cancelProgress();
        if (this.playState == STATE_PLAYING) {
            int pos = this.getCurrentPosition();
            // Example: at 2050 ms msec is 50, so position 2000 is reported and the next run comes
            // 950 ms later, near 3000; at 2450 ms nothing is reported and the next run comes 550
            // ms later.
            int msec = pos % 1000;
            if (msec < 100) {
                // Both times are cut down to whole seconds, so a duration of 61700 ms is reported
                // as 61000.
                this.notifyPosition(pos / 1000 * 1000, this.getDuration() / 1000 * 1000, this.getBufferPercentage());
            }

            this.handler.postDelayed(this.progressTask, 1000 - msec);
        }

    }

    final void cancelProgress() {
        // A null token removes every pending callback and message on this player's handler,
        // progressTask included.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Any exception puts the player in error and is reported through onError; stop releases it.
     */
    private void prepareSource() {
        try {
            // PREPARING keeps isPlayerReady false until preparation completes, so play, pause and
            // toggle calls are queued in pendingState while prepareAsync runs.
            this.playState = STATE_PREPARING;
            this.notifyPrepare();
            this.mediaPlayer = new MediaPlayer();

            // A null dataSource throws here, and the catch below leaves the player in STATE_ERROR.
            if (this.dataSource.startsWith(ASSET_PREFIX)) {
                // replace removes every occurrence of the prefix, not only the leading one.
                AssetFileDescriptor afd = ContextHolder.getContext().getAssets().openFd(this.dataSource.replace(ASSET_PREFIX, ""));
                this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                this.mediaPlayer.setDataSource(this.dataSource);
            }

            // Listeners and looping are attached before prepareAsync so that no prepared or error
            // event is missed.
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnPreparedListener(this.preparedListener);
            this.mediaPlayer.setOnSeekCompleteListener(this.seekListener);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnInfoListener(this.infoListener);
            this.mediaPlayer.setLooping(this.isLooping);
            this.requestAudioFocus();
            this.mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            this.playState = STATE_ERROR;
            // The error is reported as MEDIA_ERROR_UNKNOWN with the throwable's string as the
            // message.
            this.notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(throwable));
        }

    }

    private void initAudioManager() {
        this.audioManager = (AudioManager) ContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Each call builds an independent player with its own handler, focus request and listener
     * objects.
     */
    public static AudioPlayer create() {
        return new AudioPlayer();
    }

    private boolean isPlayerReady() {
        // Every playback call checks this first; false sends play, pause and toggle into
        // pendingState and makes the getters return 0 or false.
        return this.mediaPlayer != null && this.playState != STATE_ERROR && this.playState != STATE_IDLE && this.playState != STATE_PREPARING;
    }

    public void playAsset(String name) {
        this.playSource(ASSET_PREFIX + name);
    }

    @Override
    public String getSource() {
        return this.dataSource;
    }

    public void playSource(String path) {
        this.stop();
        // Stop has already cleared dataSource and pendingState, so the new path and the queued
        // play have to be set after it; onStop fires first if an old player existed.
        this.dataSource = path;
        this.pendingState = STATE_PLAYING;
        this.prepareSource();
    }

    public void togglePlay() {
        if (this.isPlayerReady()) {
            if (!this.isPlaying()) {
                this.play();
            } else {
                this.pause();
            }
        } else {
            // A toggle asked for before the player is ready is kept until it is.
            this.pendingState = STATE_PENDING_TOGGLE;
        }

    }


    public IAudioPlayer setLooping(boolean looping) {
        this.isLooping = looping;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(looping);
        }

        return this;
    }


    public IAudioPlayer setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
        // Applied at once to any current player, even one still preparing, and applied again by
        // play.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(left, right);
        }

        return this;
    }


    public IAudioPlayer setListener(AudioPlayerListener listener) {
        // Replaces any earlier listener; release sets it back to null.
        this.listener = listener;
        return this;
    }

    private void notifyProgress(int currentMills) {
        if (this.listener != null) {
            this.listener.onProgress(currentMills);
        }

    }

    final void notifyPosition(int currentMills, int totalMills, int bufferPercent) {
        if (this.listener != null) {
            this.listener.onPositionUpdate(currentMills, totalMills, bufferPercent);
        }

    }

    /**
     * Gives up focus but leaves the player and playState to the caller; prepareSource sets
     * STATE_ERROR before calling this.
     */
    final void notifyError(int category, String msg) {
        if (this.listener != null) {
            this.listener.onError(category, msg);
        }

        this.abandonAudioFocus();
    }
}
