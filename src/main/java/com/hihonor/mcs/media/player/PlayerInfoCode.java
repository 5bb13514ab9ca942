package com.hihonor.mcs.media.player;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * PlayerInfoCode
 */
public class PlayerInfoCode {
    /**
     * 未知信息
     */
    public static final int AV_INFO_UNKNOWN = 1;

    /**
     * 视频不可seek
     */
    public static final int AV_INFO_NOT_SEEKABLE = 700;

    /**
     * 视频开始渲染
     */
    public static final int AV_EVENT_VIDEO_RENDERING_START = 3;

    /**
     * 视频滞后
     */
    public static final int AV_INFO_VIDEO_TRACK_LAGGING = 600;

    /**
     * 实时通道配置解码模式选择
     */
    public static final int AV_INFO_VIDEO_DECODER_TYPE = 4;

    /**
     * 当前模型不支持SDRPLUS转HDR格式
     */
    public static final int AV_INFO_SDR_PLUS = 5;

    /**
     * 最大支持的快进/快退倍速
     */
    public static final int AV_INFO_VIDEO_MAX_SUPPORT_SPEED = 6;

    /**
     * 当前的时间戳大于或等于设置的结束时间戳
     */
    public static final int AV_INFO_VIDEO_END_TIMESTAMP = 7;

    /**
     * 不播音频
     */
    public static final int AV_INFO_AUDIO_NOT_PLAYING = 801;

    /**
     * 不渲染字幕
     */
    public static final int AV_INFO_SUBTITLE_NOT_RENDERING = 901;

    /**
     * 不播视频
     */
    public static final int AV_INFO_VIDEO_NOT_PLAYING = 802;

    /**
     * 高视频软规
     */
    public static final int AV_INFO_HIGH_VIDEO_SOFT_SPECIFICATION = 13;

    /**
     * 信息码
     */
    @Retention(RetentionPolicy.SOURCE)
    @Documented
    public @interface InfoCode {
    }

    /**
     * 播放缓冲 开始进行本地缓冲。
     */
    public static final int AV_INFO_VIDEO_BUFFERING = 8;

    /**
     * 缓冲结束
     */
    public static final int AV_INFO_VIDEO_BUFFERING_RECOVER = 9;
}
