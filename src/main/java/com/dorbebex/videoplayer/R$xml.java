/*
 * Maps the xml resource name file_paths to the int ID 2132017154, held as a non-final public
 * static int read at run time.
 */
package com.dorbebex.videoplayer;

public abstract class R$xml {
    public static int file_paths = 2132017154;
}
