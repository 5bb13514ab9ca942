/*
 * Carries a video id and its last playback position together as one request value, stored as
 * nullable Long boxes that the constructor keeps as given and the getters return.
 */
package com.dorbebex.videoplayer.databases.requests;

public final class UpdatePlaybackPositionRequest {

    /**
     * Boxed Long, so it can be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long lastPlaybackPosition;

    public Long id;

    /**
     * 构造方法
     *
     * @param id id
     * @param lastPlaybackPosition lastPlaybackPosition
     */
    public UpdatePlaybackPositionRequest(
            Long id,
            Long lastPlaybackPosition) {
        this.id = id;
        this.lastPlaybackPosition = lastPlaybackPosition;
    }

    /**
     * 获得id
     *
     * @return id
     */
    public final Long getId() {
        return id;
    }

    /**
     * 获得lastPlaybackPosition
     *
     * @return lastPlaybackPosition
     */
    public final Long getLastPlaybackPosition() {
        return lastPlaybackPosition;
    }
}
