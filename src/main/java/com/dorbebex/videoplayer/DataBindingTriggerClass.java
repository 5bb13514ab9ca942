package com.dorbebex.videoplayer;

/**
 * 空的标记类。
 */
public class DataBindingTriggerClass {
}
