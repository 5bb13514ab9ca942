/*
 * Stand-in for com.hihonor.mcs.media.avfoundation.player.AVFoundationFramePlayer, the frame player of the
 * device maker's media framework (a system package that no registry serves). Written from its only
 * caller, AVFramePlayer in the tree, which takes its callbacks through setListener. It plays like the
 * AVFoundationPlayer stand-in (android.media.MediaPlayer), except that prepare() finishes before it
 * returns, so start() can follow at once, and seekTo(ms) seeks to the exact frame. The decode/cache
 * mode has no MediaPlayer counterpart and is only logged.
 */
package com.hihonor.mcs.media.avfoundation.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AVFoundationFramePlayer extends AVFoundationPlayer {
    private static final String TAG = "AVFoundationFramePlayer";

    public AVFoundationFramePlayer(Context context, int mode) {
        super(context);
        Log.i(TAG, "mode " + mode + ": decoding is left to the platform");
    }

    @Override
    public void prepare() {
        prepareSync();
    }

    public void seekTo(long positionMs) {
        seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
    }
}
