/*
 * Completion callback for one AudioPlayer. The state is set before progress is cancelled and the
 * listener is told, so a listener that reads the state during onFinished sees STOPPED.
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

/**
 * At the end of the source, stops progress, marks the owning player STOPPED and reports onFinished.
 */
class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer owner;

    MediaCompletionListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.owner.playState = AudioPlayer.STATE_STOPPED;
        this.owner.cancelProgress();
        this.owner.notifyFinished();
    }
}
