/*
 * Hands MediaPlayer's seek-complete event to the owning AudioPlayer, pairing with the seek-start
 * notice that seekTo sends.
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

class MediaSeekListener implements MediaPlayer.OnSeekCompleteListener {
    final AudioPlayer owner;

    MediaSeekListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        this.owner.notifySeekComplete();
    }
}
