/*
 * A LinkedBlockingQueue whose offer stores an item only while fewer than five are queued;
 * otherwise it drops the item but still returns true.
 */
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import java.util.concurrent.LinkedBlockingQueue;

/**
 *  LimitedBlockingQueue 元素达到5个后丢弃新元素的阻塞队列
 *
 */

public class LimitedBlockingQueue extends LinkedBlockingQueue {

    @Override
    public boolean offer(Object o) {
        // Capacity Judging
        if (size() < 5) {
            return super.offer(o);
        } else {
            return true;
        }
    }
}
