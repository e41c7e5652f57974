package com.lanrania.permission.data

/**
 * 权限请求预览弹框所需的信息
 *
 * @param name 权限名称
 * @param description 权限描述
 * @param iconRes 权限图标资源 ID
 * @param permissions 需申请的权限列表
 * @param requestTip 请求说明
 */
data class PermissionInfo(
    val name: String,
    val description: String,
    val iconRes: Int,
    val permissions: List<String>,
    val requestTip: String,
)
