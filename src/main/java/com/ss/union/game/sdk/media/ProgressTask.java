/*
 * Runnable for one AudioPlayer whose run only calls the owner's scheduleProgress, where the
 * position is reported and the task posted again.
 */
package com.ss.union.game.sdk.media;

/**
 * Posted by scheduleProgress; reports the position and posts itself again while playing.
 */
class ProgressTask implements Runnable {
    final AudioPlayer owner;

    ProgressTask(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void run() {
        this.owner.scheduleProgress();
    }
}
