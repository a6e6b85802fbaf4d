/*
 * MediaPlayer buffering callback that copies each reported percent into the owner's
 * bufferPercentage field; no listener event is sent from here.
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

/**
 * Keeps the owning player's bufferPercentage up to date.
 */
class MediaBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final AudioPlayer owner;

    MediaBufferingListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        this.owner.bufferPercentage = percent;
    }
}
