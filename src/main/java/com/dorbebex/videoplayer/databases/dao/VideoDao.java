/*
 * Declares the blocking reads and writes on stored videos. Several list methods take a flag for
 * whether hidden videos are included: the full list, the videos under one path, the play history
 * and a text search. Other methods look a video up by media id or data path, or fetch candidates
 * for scanning and for deletion. The writes cover inserting, updating and deleting rows, setting
 * deleted and display flags in bulk, adding and removing history entries, renaming, and saving the
 * last playback position. Per their own comments the calls block and may be made from a worker
 * thread.
 */
package com.dorbebex.videoplayer.databases.dao;

import com.dorbebex.videoplayer.databases.entities.VideoEntity;
import com.dorbebex.videoplayer.databases.requests.AddPlayHistoryRequest;
import com.dorbebex.videoplayer.databases.requests.RemovePlayHistoryRequest;
import com.dorbebex.videoplayer.databases.requests.SyncMediaStoreVideoRequest;
import com.dorbebex.videoplayer.databases.requests.UpdatePlaybackPositionRequest;
import com.dorbebex.videoplayer.databases.requests.VideoDeletedRequest;
import com.dorbebex.videoplayer.databases.requests.VideoDisplayRequest;
import com.dorbebex.videoplayer.databases.results.AlbumVideoCountResult;

import java.util.List;

/**
 * Abstract class whose subclass supplies every method; each method runs synchronously and returns
 * only when its database work is done.
 */
public abstract class VideoDao {
    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> getAllVideos(boolean isShowHidden);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> getVideosInAlbum(String dataPath, boolean isShowHidden);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> getPlayHistory(boolean showHidden);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> getVideoByMediaId(long mediaId);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> getVideoByDataPath(String dataPath);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> queryForScan(String path);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> queryForDelete(List<Long> scanResults);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract long insertVideo(VideoEntity addVideoRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract void updateVideoById(SyncMediaStoreVideoRequest updateVideoRequest);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract void updateVideos(List<VideoEntity> updateVideoRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract int updateVideosDeletedStatus(List<VideoDeletedRequest> updateVideoRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract int updateVideosDisplayStatus(List<VideoDisplayRequest> updateVideoRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract void deleteVideos(List<VideoEntity> deleteVideoRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract void addPlayHistory(AddPlayHistoryRequest addHistoryRequest);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract void removePlayHistory(List<RemovePlayHistoryRequest> removeHistoryRequests);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract int renameVideo(VideoEntity renameVideoRequest);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<VideoEntity> searchVideos(String searchText, boolean isShowHidden);

    /**
     * 阻塞型请求，可在子线程调用
     */
    public abstract List<AlbumVideoCountResult> getAlbumsInfo(boolean isShowHidden, String formats);

    /**
     * 更新视频的最近播放位置
     */
    public abstract void updateLastPlaybackPosition(UpdatePlaybackPositionRequest videoEntity);

}
