/*
 * Reports platform version support through a singleton; hasOreo returns true with no check of the
 * running device.
 */
package com.dorbebex.videoplayer.utils;

/**
 * 版本工具类
 */
public final class VersionUtils {
    public static final VersionUtils INSTANCE = new VersionUtils();

    private VersionUtils() {
    }

    /**
     * 当前版本是否支持android8.0
     *
     * @return 始终返回true
     */
    public final boolean hasOreo() {
        return true;
    }
}
