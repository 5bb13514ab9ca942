package com.dorbebex.videoplayer.viewmodels;

/**
 * All limits are static, so every holder, including INSTANCE, shares one process-wide set.
 */
public final class AdvanceScanLimit {
    public static final AdvanceScanLimit INSTANCE = new AdvanceScanLimit();

    public static long startVideoDuration = 0;

    /**
     * The end limits start at -1, below the start limits, until a setter runs. No ordering between
     * start and end is enforced.
     */
    public static long endVideoDuration = -1;

    public static long startVideoSize = 0;

    public static long endVideoSize = -1;

    public final long getStartVideoDuration() {
        return startVideoDuration;
    }

    public final void setStartVideoDuration(long sVideoDuration) {
        startVideoDuration = sVideoDuration;
    }

    public final long getEndVideoDuration() {
        return endVideoDuration;
    }

    public final void setEndVideoDuration(long eVideoDuration) {
        endVideoDuration = eVideoDuration;
    }

    public final long getStartVideoSize() {
        return startVideoSize;
    }

    public final void setStartVideoSize(long sVideoSize) {
        startVideoSize = sVideoSize;
    }

    public final long getEndVideoSize() {
        return endVideoSize;
    }

    public final void setEndVideoSize(long eVideoSize) {
        endVideoSize = eVideoSize;
    }
}
