package com.dorbebex.videoplayer.databases.requests;

/**
 * 描述：列表移除视频请求类
 */
public final class RemoveVideosFromPlaylistRequest {

    /**
     * Fields are public and not final, so callers can change them after construction; the getters
     * return whatever the fields hold at the time.
     */
    public int playlistId;

    public long videoId;

    /**
     * 构造器
     *
     * @param playlistId playlistId
     * @param videoId    videoId
     */
    public RemoveVideosFromPlaylistRequest(int playlistId, long videoId) {
        this.playlistId = playlistId;
        this.videoId = videoId;
    }

    /**
     * 获取列表id
     *
     * @return 列表id
     */
    public final int getPlaylistId() {
        return playlistId;
    }

    /**
     * 获取视频id
     *
     * @return 视频id
     */
    public final long getVideoId() {
        return videoId;
    }
}
