/*
 * Holds arrays of attribute IDs for custom view attributes, for use with Android's
 * styled-attribute lookup, where an attribute's position in its array is the index into the
 * returned values.
 */
package com.dorbebex.videoplayer;

public abstract class R$styleable {
    public static int[] BlurView = {2130968682, 2130968940, 2130969468};
    public static int[] CustomTopTitleBar = {2130968890, 2130968891, 2130968892, 2130968893};
    /**
     * Never assigned, so it keeps the int default 0, which indexes the single entry of
     * RefreshLayout below (2130969548).
     */
    public static int RefreshLayout_reset_duration;
    public static int[] RefreshLayout = {2130969548};
}
