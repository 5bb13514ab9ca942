package com.dorbebex.videoplayer.databases.requests

/**
 * Only the id, text and mediaId fields may be null; numeric metadata is required.
 */
data class SyncMediaStoreVideoRequest(
    // 主键
    var id:Long?,
    // 视频id
    var mediaId:Long?,
    // 视频uri
    var uri:String?,
    // 视频名称
    var name:String?,
    // 视频时长
    var duration:Long,
    // 视频大小
    var size:Long,
    // 视频方向
    var orientation:Int,
    // 视频宽
    var width:Int,
    // 视频高
    var height:Int,
    // 数据路径
    var dataPath:String?,
    // 视频修改时间
    var modifiedTime:Long
)
