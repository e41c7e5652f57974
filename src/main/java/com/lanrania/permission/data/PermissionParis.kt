package com.lanrania.permission.data

/**
 * 权限使用说明数据，用于权限请求弹框
 *
 * @param name 权限名称（如“相机权限”）
 * @param description 权限描述（如“用于拍照与摄像”）
 * @param iconRes 权限图标资源 ID
 * @param permissions 需申请的权限列表
 * @param requestTip 请求说明，不传则用 description
 */
data class PermissionParis(
    val name: String,
    val description: String,
    val iconRes: Int,
    val permissions: List<String>,
    val requestTip: String = description,
) {
    /**
     * Copies each field one to one. requestTip already falls back to description at construction,
     * so that default carries over.
     */
    fun toPermissionInfo(): PermissionInfo = PermissionInfo(
        name = name,
        description = description,
        iconRes = iconRes,
        permissions = permissions,
        requestTip = requestTip,
    )
}
