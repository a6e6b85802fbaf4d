/*
 * Contract for a single-source audio player. A source starts by file path or asset name, then is
 * controlled, queried for position, length and buffering, and configured with looping, volume and
 * a listener; the three setters return the player so calls can chain.
 */
package com.ss.union.game.sdk.common.audio.api;

/**
 * Plays one sound source at a time for a game; times are in milliseconds.
 */
public interface IAudioPlayer {
    void playSource(String path);

    void playAsset(String name);

    void play();

    void pause();

    void togglePlay();

    void seekTo(int millis);

    void stop();

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    String getSource();

    IAudioPlayer setLooping(boolean looping);

    IAudioPlayer setVolume(float left, float right);

    IAudioPlayer setListener(AudioPlayerListener listener);
}
