/*
 * Maps the two style names popLandscapeAnim (2131887202) and popPortraitAnim (2131887203) to int
 * IDs, held as non-final public static ints read at run time.
 */
package com.dorbebex.videoplayer;

public abstract class R$style {
    public static int popLandscapeAnim = 2131887202;
    public static int popPortraitAnim = 2131887203;
}
