package com.hihonor.mcs.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

/**
 * 播放器操作入口
 */
public interface AVPlayerInterface {
    /**
     * 设置数据源，数据源支持 sdCard, content
     *
     * @param fd 设置数据源的fd
     * @param offset 数据源的偏移
     */
    void setDataSource(int fd, Long offset);

    /**
     * 设置数据源，数据源支持 sdCard, content
     *
     * @param fd 设置数据源的fd
     * @param offset 数据源的偏移
     * @param length 数据源的长度
     * @param dataPath 数据源路径
     */
    void setDataSourceDynamicPhoto(int fd, Long offset, Long length, String dataPath);

    /**
     * 数据源是内容提供者的 Content URI，内容提供者必须提供 MediaStore。MediaColumns.DATA列，以便构建当前引用。
     *
     * @param uri 内容提供者的地址
     * @param context 上下文
     */
    void setDataSource(Uri uri, Context context);

    /**
     * 设置动态数据源，数据源支持 sd内存卡
     *
     * @param context 上下文
     * @param uri uri
     * @param offset 数据源的偏移
     * @param length 数据源的长度
     */
    void setDataSourceDynamicPhoto(Context context, Uri uri, Long offset, Long length);

    /**
     * 数据源是sd卡地址
     *
     * @param path sd卡地址
     */
    void setDataSource(String path);

    /**
     * 通过json设置模板数据源
     *
     * @param path json路径
     * @param canpreload 是否预加载
     */
    public void setTemplateSourceFromJson(String path, boolean canpreload);
    /**
     * 设置数据源
     *
     * @param videoPath 视频文件路径
     * @param cacheConfig  边下边播使用的视频缓存路径
     * @param preCachDuration  预提取的数据容量
     */
    void setDataSourceStream(String videoPath, String cacheConfig, float preCachDuration);

    /**
     * 获取SurfaceView设置的结果codes
     *
     * @param surfaceView 展示画面的视图
     * @return 结果码
     */
    public int setAndroidSurfaceViewWithRet(SurfaceView surfaceView);

    /**
     * 设置展示画面的视图
     *
     * @param surface 展示画面的视图
     */
    void setAndroidSurface(Surface surface);

    /**
     * 获取Surface设置的结果code
     *
     * @param surface 展示画面的视图
     * @return 结果码
     */
    public int setAndroidSurfaceWithRet(android.view.Surface surface);

    /**
     * 移除展示画面的视图
     *
     * @param surface 展示画面的视图
     */
    void clearAndroidSurface(Surface surface);

    /**
     * 准备好播放前的一些必要资源的准备
     */
    void prepare();

    /**
     * 播放器回调接口
     */
    interface PlayerListener {
        /**
         * 播放器播放状态发生变化
         *
         * @param state 当前播放状态
         */
        void onPlaybackStateChanged(int state);

        /**
         * 当视频纵切比发生变化是，对应到画面上就是画框的变化，通过这个回调对画框进行调整,用于画框的调整
         *
         * @param width 视频宽度
         * @param height 视频高度
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * 当播放器音量发生变化，通过这个回调来获取实时音量
         *
         * @param volume 当前播放音量
         */
        void onVolumeChanged(float volume);

        /**
         * 当字幕信息更新时，通过这个回调来获取字幕
         *
         * @param subtitle 字幕信息
         */
        void onTimedText(String subtitle);

        /**
         * 当播放异常或需要外部动作行为时，通过该回调来获取播放器异常状态或行为,用于外部发送异常或行为消息
         *
         * @param infoCode 异常信息码
         * @param infoString 异常的具体原因
         */
        void onInfo(int infoCode, String infoString);

        /**
         * 当播放器异常时，通过该回调来获取播放器异常状态或信息,用于外部发送异常消息
         *
         * @param errorCode 异常码
         * @param errorString 异常的具体原因
         */
        void onError(int errorCode, String errorString);
    }

    /**
     * 设置播放器回调接口
     *
     * @param listener 播放器回调接口
     */
    public void setListener(PlayerListener listener);

    /**
     * 获取播放器实例ID
     *
     * @return 播放器实例ID
     */
    int getPlayerId();

    /**
     * 播放器对象销毁
     */
    public void release();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 异步销毁播放器实例
     */
    void releaseAsync();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 开启播放
     */
    void start();

    /**
     * 设置音量
     *
     * @param level 音量值
     */
    void setVolume(float level);

    /**
     * 获取当前音量
     *
     * @return 当前音量
     */
    float getVolume();

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    void setPlaybackSpeed(float speed);

    /**
     * 获取播放速度
     *
     * @return 播放速度
     */
    float getPlaybackSpeed();

    /**
     * 返回当前进度，单位毫秒。
     *
     * @return 返回当前进度，单位毫秒。
     */
    long getCurrentPosition();

    /**
     * 返回视频时长，单位毫秒。
     *
     * @return 返回视频时长，单位毫秒。
     */
    long getDuration();

    /**
     * 请求拖动到指定时间点。
     *
     * @param timestamp 时间点，单位毫秒。
     * @param modeParams seek模式。
     */
    void seekTo(long timestamp, int modeParams);

    /**
     * 设置循环播放
     *
     * @param isLooping 设置是否循环播放
     */
    void setLooping(boolean isLooping);

    /**
     * 设置播放结束时间点
     *
     * @param count 结束时间点
     * @return 是否设置成功
     */
    public boolean setEndTimestamp(long count);

    /**
     * 获取是否是循环播放模式
     *
     * @return 是否是循环播放 true：循环播放 false：非循环播放
     */
    boolean isLooping();

    /**
     * 判断播放器内是否正在播放视频
     *
     * @return true-正在播放，false-已停止播放
     */
    public boolean isPlaying();

    /**
     * 设置是否为无渲染模式
     *
     * @param isEnabled 设置是否为无渲染模式
     */
    void enableFrameMode(boolean isEnabled);

    /**
     * 设置渲染方式
     *
     * @param params 渲染模式（0为默认方式， 关联ANativeWindow， 1为lockCanvas方式）
     */
    void setFrameRenderMode(int params);

    /**
     * 获取播放器状态。
     *
     * @return 播放器状态
     */
    int getState();

    /**
     * 设置边下边播的预缓存容量
     *
     * @param size 预缓存容量
     */
    void setPreCacheCapacity(float size);

    /**
     * 获取选中的轨道
     *
     * @param trackIndex 轨道序号
     * @return 选中的轨道
     */
    int getSelectTrack(int trackIndex);

    /**
     * 获取轨道id
     *
     * @param trackIndex 音轨id
     * @return 当前音轨id
     */
    int getTrackId(int trackIndex);

    /**
     * 获取选中的轨道类型
     *
     * @param trackIndex 轨道序号
     * @return 轨道类型
     */
    int getSelectTrackType(int trackIndex);

    /**
     * 设置期望的音轨
     *
     * @param trackIndex 期望的音轨id
     * @return 是否设置成功， MCS_SUCCESS = 0。
     */
    int selectTrack(int trackIndex);

    /**
     * 获取音轨(视频，音频和字幕)数量
     *
     * @return 音轨数量
     */
    int getTrackCount();

    /**
     * 添加字幕或者切音轨
     *
     * @param subPath 字幕或者声道的的资源地址
     */
    void addExternalSource(String subPath);

    /**
     * 禁止主track
     *
     * @param enable 主track 关闭或开启
     * @return 结果码
     */
    int disableVideo(boolean enable);

    /**
     * 清除外部源
     */
    void clearExternalSource();

    /**
     * 返回当前播放器的下载进度，单位百分比。
     *
     * @return 返回当前播放器的下载进度，单位百分比。
     */
    float getDownloadProgress();

    /**
     * 开始下载
     *
     * @param preDuration 预下载数据容量
     * @return 是否设置成功，  MCS_SUCCESS = 0。
     */
    int startDownload(float preDuration);

    /**
     * 暂停下载
     *
     * @return 暂停是否成功，  MCS_SUCCESS = 0。
     */
    int pauseDownload();

    /**
     * 获取缩略图总数
     *
     * @return 缩略图总数
     */
    int getThumbnailCount();

    /**
     * 设置缩略图相关参数
     *
     * @param duration 总数据源，第一个值为 总视频长度
     * @param thumbnailCount 缩略图总数，第二个值为 缩略图总数
     * @param width  缩略图的宽度，第三个值为 缩略图的宽度
     * @param height 缩略图的高度，第四个值为 缩略图的高度
     */
    void setThumbnailParameter(int duration, int thumbnailCount, int width, int height);

    /**
     * 开始播放器输出缩略图
     *
     * @param frameCount 缩略图数量
     * @param width 缩略图的宽度
     * @param height 缩略图的高度
     */
    void startRetrieve(int frameCount, int width, int height);

    /**
     * 停止播放器输出缩略图
     */
    void stopRetrieve();

    /**
     * 设置播放器缩略图回调
     *
     * @param listener 回调接口
     */
    void setOnThumbnailListener(AVFoundationPlayer.OnRetrieverThumbnailListener listener);

    /**
     * 获取音轨的编码类型
     *
     * @param index 音轨地址
     * @return 编码类型 aac
     */
    String getAudioMime(int index);

    /**
     * 获取音轨的语言
     *
     * @param index 音轨地址
     * @return 语言 中文
     */
    String getLanguage(int index);

    /**
     * 获取音轨音频会话id
     *
     * @return 音轨音频会话id
     */
    int getAudioSessionId();

    /**
     * 获取音轨的数量
     *
     * @return 音轨的数量
     */
    int getAudioTrackCount();

    /**
     * 获取视频轨道的编码类型
     *
     * @param index 轨道地址
     * @return 视频轨道的编码类型 "video/hevc"
     */
    String getVideoMime(int index);

    /**
     * 获取当前图片
     *
     * @return 当前图片
     */
    Bitmap getCurrentPicture();

    /**
     * 播放器选择是否渲染音视频
     *
     * @param index 渲染音视频类型
     */
    public void setDecodeMode(int index);

    /**
     * 获取视频帧率
     *
     * @return 帧率
     */
    int getFrameRate();

    /**
     * 查询是否为HDR视频
     *
     * @return true:是HDR视频;false:不是HDR视频
     */
    boolean isHdrVideo();

    /**
     * 查询缓冲状态
     *
     * @return 是否在缓冲
     */
    boolean isBuffering();

    /**
     * 获取视频宽度
     *
     * @return 查询宽度
     */
    int getVideoWidth();

    /**
     * 获取视频高度
     *
     * @return 查询高度
     */
    int getVideoHeight();

    /**
     * 获取视频旋转角度
     *
     * @return 旋转角
     */
    float getRotation();

    /**
     * 播放器是否有某项能力
     *
     * @param index 能力索引
     * @return true: 有这个能力 false:没有这个能力
     */
    boolean hasFeature(int index);

    /**
     * 设置回调文件描述符
     *
     * @param fd 文件
     */
    void setDumpFd( int fd, int f, String datapath);
}
