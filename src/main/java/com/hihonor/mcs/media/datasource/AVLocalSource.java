package com.hihonor.mcs.media.datasource;

import android.content.Context;
import android.net.Uri;

/**
 * 设置加载本地视频文件的路径
 */
public class AVLocalSource {
    /**
     * Used as the log tag by this class.
     */
    private static final String TAG = "AVLocalSource";

    private String mPath;

    /**
     * Offset and length are boxed and stay null unless a constructor sets them, so getOffset and
     * getLength can return null, and unboxing that into a long throws.
     */
    private Long mOffset;

    private Long mLength;

    /**
     * Stays -1 unless a descriptor constructor sets it, so path, URI and stream sources return -1
     * from getFd.
     */
    private int mFd = -1;

    private Context mContext;

    private Uri mUri;

    private String mUrl;

    private String mCachePath;

    /**
     * Stays 0 unless the stream constructor sets it.
     */
    private float mPreCacheSize;
    /**
     * 视频文件的本地路径
     *
     * @param path 本地文件路径
     */
    public AVLocalSource(String path) {
        mPath = path;
    }

    /**
     * 视频文件的文件描述符
     *
     * @param fd 视频文件的描述符
     * @param offset 文件起始位置偏移
     */
    public AVLocalSource(int fd, Long offset) {
        mFd = fd;
        mOffset = offset;
    }

    /**
     * 视频文件的文件描述符及本地路径
     *
     * @param fd 视频文件的描述符
     * @param offset 文件起始位置偏移
     * @param length 读取文件长度
     * @param path 本地文件路径
     */
    public AVLocalSource(int fd, Long offset, Long length, String path) {
        mFd = fd;
        mOffset = offset;
        mLength = length;
        mPath = path;
    }

    /**
     * 设置本地数据源。
     *
     * @param uri 数据源统一资源标识符，支持的URI格式包含：1、SD卡路径，/storage/emulated/0/temp.vertex；
     * 2、Content URI；3、网络URI。
     * @param context 程序上下文
     */
    public AVLocalSource(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    /**
     * 设置本地数据源。
     *
     * @param uri 数据源统一资源标识符，支持的URI格式包含：1、SD卡路径，/storage/emulated/0/temp.vertex；
     * 2、Content URI；3、网络URI。
     * @param offset 数据源的起始偏移offset位置。
     * @param length 数据源的读取长度。
     * @param context 程序上下文
     */
    public AVLocalSource(Context context, Uri uri, Long offset, Long length) {
        mContext = context;
        mUri = uri;
        mOffset = offset;
        mLength = length;
    }

    /**
     * 设置流地址。
     *
     * @param url 流地址。例如：rtmp://xxx
     * @param cacheConfig 边下边播媒体流的缓存目录，建议设置为应用内部目录。
     * @param preCacheSize 设置预拉取的缓存数据大小。
     * @param context 程序上下文。
     */
    public AVLocalSource(Context context, String url, String cacheConfig, float preCacheSize) {
        mContext = context;
        mUrl = url;
        mCachePath = cacheConfig;
        mPreCacheSize = preCacheSize;
    }

    /**
     * 获取视频文件的Fd
     *
     * @return fd值
     */
    public int getFd() {
        return mFd;
    }

    /**
     * 获取视频文件的偏移offset
     *
     * @return offset值
     */
    public Long getOffset() {
        return mOffset;
    }

    /**
     * 获取视频文件的长度
     *
     * @return Length值
     */
    public Long getLength() {
        return mLength;
    }

    /**
     * 数据源统一资源标识符
     *
     * @return uri
     */
    public Uri getUri() {
        if (mUri != null) {
            return mUri;
        }

        return null;
    }

    /**
     * 获取文件路径
     *
     * @return string类型路径
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 设置文件路径
     * @param datapath 文件路径
     */
    public void setDataPath(String datapath){
        // Overwrites the path whichever constructor was used, including the descriptor ones.
        mPath = datapath;
    }

    /**
     * 获取流地址
     *
     * @return 获取流地址
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * 获取边下边播媒体流的缓存目录
     *
     * @return 获取边下边播媒体流的缓存目录
     */
    public String getCachePath() {
        return mCachePath;
    }

    /**
     * 获取设置预拉取的缓存数据大小设置的值
     *
     * @return 获取设置预拉取的缓存数据大小设置的值
     */
    public float getPreCacheSize() {
        return mPreCacheSize;
    }
}
