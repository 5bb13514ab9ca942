/*
 * Puts a null-checked, fail-soft face on an AVFoundationExtractor that the constructor creates and
 * release() discards. Each query forwards to that extractor while it exists; afterwards, or when a
 * newer method is absent from the AVFoundationExtractor class present at runtime, it logs an error
 * and returns a fixed fallback value instead of throwing. getTrackInfo builds its result only from
 * the per-track getters of this class, so it inherits their fallbacks. Call release() last: after
 * it every method returns its fallback, and the instance cannot be given a new extractor.
 */
package com.hihonor.mcs.media.extractor;

import android.graphics.Bitmap;
import android.util.Log;

import com.hihonor.mcs.media.avfoundation.extractor.AVFoundationExtractor;
import com.hihonor.mcs.media.common.AVTrackInfo;

import java.util.ArrayList;

/**
 * AVExtractor
*/
public class AVExtractor {
    private static final String TAG = "AVExtractor";

    /**
     * Set only by the constructor and cleared only by release(), so null here means "released" and
     * no method recreates it.
     */
    private AVFoundationExtractor mFoundationExtractor;

    public AVExtractor() {
        mFoundationExtractor = new AVFoundationExtractor();
    }

    /**
     * 设置视频文件所在路径
     *
     * @param path path
     */
    public void setDataSource(String path) {
        // Every public method starts with this guard, so a call after release() logs and returns a
        // default (nothing, 0, 0f, "", null, -1, an empty array or false) rather than throwing
        // NullPointerException.
        if (mFoundationExtractor == null) {
            Log.e(TAG, "setDataSource: no extractor");
            return;
        }
        mFoundationExtractor.setDataSource(path);
    }

    /**
     * 设置视频文件所在Fd
     *
     * @param fd 视频文件的描述符
     * @param offset 设置数据源的起始偏移offset位置
     */
    public void setDataSource(int fd, long offset) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "setDataSource fd: no extractor");
            return;
        }
        mFoundationExtractor.setDataSource(fd, offset);
    }

    /**
     * 获取视频的缩略图
     *
     * @param width 图片宽度
     * @param height 图片高度
     * @return 获取成功返回一个Bitmap对象。获取失败，则返回null。
     */
    public Bitmap getThumbnail(int width, int height) {
        // Returns null both when the instance is released and when the underlying extractor yields
        // no image, so callers must null-check either way.
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getThumbnail: no extractor");
            return null;
        }
        return mFoundationExtractor.getThumbnail(width, height);
    }

    /**
     * 获取视频文件的总时长
     *
     * @return 视频总时长
     */
    public long getDuration() {
        // The 0 fallback looks the same as a real zero duration, so a released extractor cannot be
        // told apart from an empty source here.
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getDuration: no extractor");
            return 0;
        }
        return mFoundationExtractor.getDuration();
    }

    /**
     * 获取视频的宽度值
     *
     * @param index 轨道id
     * @return 视频宽度
     */

    public int getWidth(int index) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getWidth: no extractor");
            return 0;
        }
        return mFoundationExtractor.getWidth(index);
    }

    /**
     * 获取视频的高度值
     *
     * @param index 轨道id
     * @return 视频高度
     */
    public int getHeight(int index) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getHeight: no extractor");
            return 0;
        }
        return mFoundationExtractor.getHeight(index);
    }

    /**
     * 获取媒体文件的旋转信息
     *
     * @return 媒体信息
     */
    public float getRotation() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getRotation: no extractor");
            return 0f;
        }
        return mFoundationExtractor.getRotation();
    }

    /**
     * 获取码流的轨道总数
     *
     * @return 轨道总数
     */
    public int getTrackCount() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getTrackCount: no extractor");
            return 0;
        }
        return mFoundationExtractor.getTrackCount();
    }

    /**
     * 获取轨道类型
     *
     * @param index 轨道id
     * @return 轨道类型
     */
    public int getTrackType(int index) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getTrackType: no extractor");
            return 0;
        }
        return mFoundationExtractor.getTrackType(index);
    }

    /**
     * 获取轨道文件类型
     *
     * @param index 轨道id
     * @return 轨道文件类型
     */
    public String getTrackMime(int index) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getTrackMime: no extractor");
            return "";
        }
        return mFoundationExtractor.getTrackMime(index);
    }

    /**
     * 获取指定轨道的语言
     *
     * @param index 轨道id
     * @return 指定轨道的语言
     */
    public String getLanguage(int index) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getLanguage: no extractor");
            return "";
        }
        return mFoundationExtractor.getLanguage(index);
    }

    /**
     * 获取轨道文件信息
     *
     * @return 轨道文件信息列表
     */
    public AVTrackInfo[] getTrackInfo() {
        Log.i(TAG, "getTrackInfo: enter");

        ArrayList<AVTrackInfo> infoList = new ArrayList<>();
        // getTrackCount() is called again on every pass; each call goes through the same guard, so
        // a released instance gives a count of 0 and the loop body never runs.
        for (int i = 0; i < getTrackCount(); i++) {
            int type = getTrackType(i);
            String mime = getTrackMime(i);
            String language = getLanguage(i);
            // The loop counter is stored as the track index, so with a count of 2 the result holds
            // entries with index 0 and 1, each filled from that track's type, MIME and language
            // lookups.
            AVTrackInfo info = new AVTrackInfo(i, type, mime, language);
            infoList.add(info);
        }

        // Yields a zero-length array, never null, when there are no tracks or the extractor has
        // been released.
        return infoList.toArray(new AVTrackInfo[0]);
    }

    /**
     * 用来释放AVExtractor对象关联到的相关资源
     */
    public void release() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "release: no extractor");
            return;
        }
        mFoundationExtractor.release();
        // Cleared after the underlying release so that a second release() takes the guard path and
        // logs instead of releasing twice.
        mFoundationExtractor = null;
    }

    /**
     * 获取视频关键帧组成的帧率的时间基数
     *
     * @return 视频关键帧组成的帧率的时间基数
     */
    public double getFrameRateTimeBase() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getFrameRateTimeBase: no extractor");
            return -1;
        }
        try {
            // Probes the loaded AVFoundationExtractor class for this method before calling it. If
            // it is missing, the direct call below would fail with NoSuchMethodError, so the -1
            // fallback is returned instead. getDeclaredMethod sees only methods declared on that
            // class itself, not inherited ones.
            AVFoundationExtractor.class.getDeclaredMethod("getFrameRateTimeBase");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getFrameRateTimeBase: method does not exist");
            return -1;
        }
        return mFoundationExtractor.getFrameRateTimeBase();
    }

    /**
     * 获取逐帧编码帧的大小
     *
     * @return 逐帧编码帧的大小，返回为空表示无效
     */
    public int[] getIntraCodedFrameSize() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getIntraCodedFrameSize: no extractor");
            return new int[0];
        }
        try {
            AVFoundationExtractor.class.getDeclaredMethod("getIntraCodedFrameSize");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getIntraCodedFrameSize: method does not exist");
            return new int[0];
        }
        // Reached only when both the guard and the reflective probe pass. An empty array from
        // either fallback is the "invalid" result named in the Javadoc.
        return mFoundationExtractor.getIntraCodedFrameSize();
    }

    /**
     * 获取关键帧数
     *
     * @return 关键帧数，小于0表示无效
     */
    public int getIntraCodedFrameNumber() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getIntraCodedFrameNumber: no extractor");
            return -1;
        }
        try {
            // A frame count below zero is the invalid marker, so -1 from either fallback cannot be
            // mistaken for a real count of zero.
            AVFoundationExtractor.class.getDeclaredMethod("getIntraCodedFrameNumber");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getIntraCodedFrameNumber: method does not exist");
            return -1;
        }
        return mFoundationExtractor.getIntraCodedFrameNumber();
    }

    /**
     * 获取视频元数据
     *
     * @param key 元数据的key
     * @return 视频元数据的value
     */
    public String getVideoDictionaryMetadata(String key) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "getVideoDictionaryMetadata: no extractor");
            return "";
        }
        try {
            // The probe must list the exact parameter types, here a single String, or it would
            // miss the method even when it exists.
            AVFoundationExtractor.class.getDeclaredMethod("getVideoDictionaryMetadata", String.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getVideoDictionaryMetadata: method does not exist");
            return "";
        }
        // An empty string is returned for a released instance, for a missing method and possibly
        // for an absent key, so "" alone does not tell which case occurred.
        return mFoundationExtractor.getVideoDictionaryMetadata(key);
    }

    /**
     * 设置视频字典元数据
     *
     * @param key 元数据key
     * @param value 元数据value
     * @param latitude 纬度
     * @param longitude 经度
     * @param line 在当前位置的视频的属性
     * @return 失败时返回-1
     */
    public int setVideoDictionaryMetadata(String key, String value, String latitude, String longitude, String line) {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "setVideoDictionaryMetadata: no extractor");
            return -1;
        }
        try {
            // The probe looks for five String parameters in the same order as the call below; if
            // the signature changes, both places must change together.
            AVFoundationExtractor.class
                    .getDeclaredMethod("setVideoDictionaryMetadata", String.class,
                            String.class, String.class, String.class, String.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "setVideoDictionaryMetadata: method does not exist");
            return -1;
        }
        return mFoundationExtractor.setVideoDictionaryMetadata(key, value, latitude, longitude, line);
    }

    /**
     * 是否支持设置视频字典元数据
     *
     * @return true-是，false-不是
     */
    public boolean isSetVideoMetadataSupported() {
        if (mFoundationExtractor == null) {
            Log.e(TAG, "isSetVideoMetadataSupported: no extractor");
            return false;
        }
        try {
            // Runs the same five-String probe as setVideoDictionaryMetadata without calling it, so
            // callers can check support first and avoid the -1 result.
            AVFoundationExtractor.class.getDeclaredMethod("setVideoDictionaryMetadata",
                    String.class, String.class, String.class, String.class, String.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isSetVideoMetadataSupported: false, method does not exist");
            return false;
        }
        // True only means the method exists on the class; it says nothing about whether a later
        // write will succeed.
        return true;
    }
}
