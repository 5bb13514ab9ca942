package com.dorbebex.videoplayer.scanner;

import java.io.File;

/**
 * IScanCallback.
 * scan callback
 */
public interface IScanCallback {
    /**
     * when file scan finish
     */
    void onScanFinished();

    /**
     * when scan file
     */
    void onScanFile();

    /**
     * when new file scan
     */
    void onNewFileScan();

    /**
     * get scan file dir
     *
     * @param dir scan file dir
     */
    void getScanFileDir(File dir);
}
