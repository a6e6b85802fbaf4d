/*
 * Info callback for one AudioPlayer that turns MediaPlayer's buffering-start and buffering-end
 * codes into the owner's notify calls.
 */
package com.ss.union.game.sdk.media;

import android.media.MediaPlayer;

/**
 * Forwards the start and end of buffering to the owning player's listener.
 */
class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final AudioPlayer owner;

    MediaInfoListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.owner.notifyBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.owner.notifyBufferingEnd();
        } else {
            // Other info codes return false, telling MediaPlayer they were not handled; only the
            // two buffering codes return true.
            return false;
        }
        return true;
    }
}
