package com.dorbebex.videoplayer.databases.requests;

/**
 * 描述：视频删除请求类
 */
public final class VideoDeletedRequest {

    /**
     * Both fields are final, so a request keeps the values given to its constructor. The getters
     * and the public fields read the same values.
     */
    public final long id;

    public final boolean isDeleted;

    /**
     * 构造函数
     *
     * @param id        id
     * @param isDeleted isDeleted
     */
    public VideoDeletedRequest(long id, boolean isDeleted) {
        this.id = id;
        this.isDeleted = isDeleted;
    }

    /**
     * 获得id
     *
     * @return long
     */
    public final long getId() {
        return id;
    }

    /**
     * 获得isDeleted
     *
     * @return boolean
     */
    public final boolean isDeleted() {
        return isDeleted;
    }
}
