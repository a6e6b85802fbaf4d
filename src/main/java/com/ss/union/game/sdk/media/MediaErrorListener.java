/*
 * Error callback for one AudioPlayer. It sets STATE_ERROR, stops progress reports, then passes
 * what as the category with a message holding both codes; e.g. what=1 and extra=2 give "what=1,
 * extra=2".
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

/**
 * Puts the owning player in error and reports onError. The error is handled here, so MediaPlayer
 * does not report a completion after it.
 */
class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer owner;

    MediaErrorListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.owner.playState = AudioPlayer.STATE_ERROR;
        this.owner.cancelProgress();
        this.owner.notifyError(what, "what=" + what + ", extra=" + extra);
        return true;
    }
}
