/*
 * Focus-change callback tied to one AudioPlayer. AudioManager's loss codes are negative, so any
 * loss, ducking included, pauses the player. Gains are ignored, so playback does not resume by
 * itself.
 */
package com.ss.union.game.sdk.media;

import android.media.AudioManager;

/**
 * Pauses the owning player when it loses audio focus, for good or for a while.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AudioPlayer owner;

    AudioFocusListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange < 0) {
            this.owner.pause();
        }
    }
}
