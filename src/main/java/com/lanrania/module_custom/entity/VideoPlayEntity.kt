package com.lanrania.module_custom.entity

import com.google.gson.annotations.SerializedName

/**
 * 视频分组，data.json 中的一项
 */
data class VideoPlayEntity(
    @SerializedName("children")
    val children: List<VideoPlayChildren>
)
