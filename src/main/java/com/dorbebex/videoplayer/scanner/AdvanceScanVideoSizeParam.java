/*
 * Immutable holder for six numeric settings: three longs for minimum, maximum and step, two floats
 * for start and end, and a long size unit. The values are fixed at construction and exposed both
 * as public final fields and through getters; sizeUnit has no getter and is read through its
 * field. equals, hashCode and toString all cover the same six fields, so two instances built with
 * the same arguments are equal, hash alike and print alike.
 */
package com.dorbebex.videoplayer.scanner;

/**
 * AdvanceScanVideoSizeParam.
 */
public final class AdvanceScanVideoSizeParam {
    public final long minValue;

    public final long maxValue;

    public final long videoSizeStep;

    public final float start;

    public final float end;

    public final long sizeUnit;

    /**
     * Arguments are stored as given with no range check, so minValue may exceed maxValue or the
     * step may be zero or negative; callers must supply consistent values.
     */
    public AdvanceScanVideoSizeParam(long minVal, long maxVal, long videoSize, float start, float end, long sizeUnit) {
        this.minValue = minVal;
        this.maxValue = maxVal;
        this.videoSizeStep = videoSize;
        this.start = start;
        this.end = end;
        this.sizeUnit = sizeUnit;
    }

    public final long getMinValue() {
        return minValue;
    }

    public final long getMaxValue() {
        return maxValue;
    }

    public final long getVideoSizeStep() {
        return videoSizeStep;
    }

    public final float getStart() {
        return start;
    }

    public final float getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdvanceScanVideoSizeParam)) {
            return false;
        }

        AdvanceScanVideoSizeParam advanceScanVideoSizeParam = (AdvanceScanVideoSizeParam) other;
        if (this.minValue != advanceScanVideoSizeParam.minValue) {
            return false;
        }
        if (this.maxValue != advanceScanVideoSizeParam.maxValue) {
            return false;
        }
        if (this.videoSizeStep != advanceScanVideoSizeParam.videoSizeStep) {
            return false;
        }
        // Float.compare is used instead of != so that two NaN values count as equal and 0.0f and
        // -0.0f count as different, which keeps equals consistent with Float.hashCode below.
        if (Float.compare(this.start, advanceScanVideoSizeParam.start) != 0) {
            return false;
        }
        if (Float.compare(this.end, advanceScanVideoSizeParam.end) != 0) {
            return false;
        }
        if (this.sizeUnit != advanceScanVideoSizeParam.sizeUnit) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals with multiplier 31, so equal objects
        // always give equal hashes; int overflow simply wraps, e.g. all-zero fields give 0.
        return ((((Long.hashCode(this.minValue) * 31 + Long.hashCode(this.maxValue))
            * 31 + Long.hashCode(this.videoSizeStep)) * 31
            + Float.hashCode(this.start)) * 31 + Float.hashCode(this.end))
            * 31 + Long.hashCode(this.sizeUnit);
    }

    @Override
    public String toString() {
        return "AdvanceScanVideoSizeParam(minValue=" + this.minValue
            + ", maxValue=" + this.maxValue
            + ", videoSizeStep=" + this.videoSizeStep
            + ", start=" + this.start
            + ", end=" + this.end
            + ", sizeUnit=" + this.sizeUnit + ")";
    }
}
