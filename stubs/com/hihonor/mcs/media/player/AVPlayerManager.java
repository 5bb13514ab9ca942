/*
 * Stand-in for com.hihonor.mcs.media.player.AVPlayerManager, the factory of the device maker's media SDK,
 * which no registry serves (the rest of com.hihonor.mcs.media.player is in the tree). Written from
 * its caller, AVPlayer: createPlayer gives an HnAVPlayer over the AVFoundationPlayer stand-in, and
 * getPackageVersionCode reports an installed package's version code, or -1 when it is not installed.
 */
package com.hihonor.mcs.media.player;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

public final class AVPlayerManager {
    private AVPlayerManager() {
    }

    public static AVPlayerInterface createPlayer(Context context) {
        return new HnAVPlayer(new AVFoundationPlayer(context));
    }

    public static long getPackageVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
