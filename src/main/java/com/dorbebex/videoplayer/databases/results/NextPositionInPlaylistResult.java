/*
 * Wraps one int, the next position in a playlist, as a value that is set once by the constructor
 * and never changes.
 */
package com.dorbebex.videoplayer.databases.results;

/**
 * 描述：列表中视频下一个位置的返回类
 */
public final class NextPositionInPlaylistResult {

    public final int nextPosition;

    /**
     * 构造函数
     *
     * @param nextPosition 位置
     */
    public NextPositionInPlaylistResult(int nextPosition) {
        this.nextPosition = nextPosition;
    }

    /**
     * 获得nextPosition
     *
     * @return nextPosition
     */
    public final int getNextPosition() {
        return nextPosition;
    }
}
