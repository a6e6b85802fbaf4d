/*
 * Callbacks an IAudioPlayer makes as playback moves through preparing, playing, pausing, stopping,
 * finishing, buffering, seeking, progress and errors; each method reports exactly one event.
 */
package com.ss.union.game.sdk.common.audio.api;

/**
 * Hears what an IAudioPlayer does; times are in milliseconds.
 */
public interface AudioPlayerListener {
    void onPrepare();

    void onPlay();

    void onPause();

    void onStop();

    void onFinished();

    void onBufferingStart();

    void onBufferingEnd();

    void onSeekStart();

    void onSeekComplete();

    void onProgress(int currentMills);

    void onPositionUpdate(int currentMills, int totalMills, int bufferPercent);

    void onError(int category, String msg);
}
