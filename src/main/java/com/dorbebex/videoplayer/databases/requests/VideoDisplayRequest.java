package com.dorbebex.videoplayer.databases.requests;

/**
 * 描述：视频展示请求类
 */
public final class VideoDisplayRequest {

    /**
     * Both fields are final, so a request keeps its constructor values. Any id, including zero or
     * negative, is stored unchecked.
     */
    public final long id;

    public final boolean isHidden;

    /**
     * 构造函数
     *
     * @param id       id
     * @param isHidden isHidden
     */
    public VideoDisplayRequest(long id, boolean isHidden) {
        this.id = id;
        this.isHidden = isHidden;
    }

    /**
     * 获得id
     *
     * @return id
     */
    public final long getId() {
        return id;
    }

    /**
     * 获得isHidden
     *
     * @return isHidden
     */
    public final boolean isHidden() {
        return isHidden;
    }
}
