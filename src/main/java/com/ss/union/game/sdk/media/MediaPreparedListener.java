/*
 * Prepared callback for one AudioPlayer: once preparing ends, it turns the request kept in
 * pendingState into a call on the owner.
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

/**
 * Marks the owning player PREPARED and carries out the request kept in pendingState while it was
 * preparing: play, pause or toggle; anything else stops it.
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer owner;

    MediaPreparedListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // playState is set before the pending request runs, so the owner's play, pause or
        // togglePlay sees PREPARED when it is called.
        this.owner.playState = AudioPlayer.STATE_PREPARED;
        int pending = this.owner.pendingState;
        if (pending == AudioPlayer.STATE_PLAYING) {
            this.owner.play();
        } else if (pending == AudioPlayer.STATE_PAUSED) {
            this.owner.pause();
        } else if (pending == AudioPlayer.STATE_PENDING_TOGGLE) {
            this.owner.togglePlay();
        } else {
            // Any other pendingState, including one never set, goes to stop, so a player prepared
            // with no request does not start.
            this.owner.stop();
        }
    }
}
