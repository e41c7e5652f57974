package com.lanrania.module_custom.entity

import com.google.gson.annotations.SerializedName

/**
 * 单个视频：标题、封面与播放地址
 */
data class VideoPlayChildren(
    @SerializedName("title")
    val title: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("url")
    val url: String
)
