/*
 * Exposes permission requests as static entry points, which @JvmStatic makes callable from Java,
 * and each one forwards to PermissionRequester. Every request kind has a FragmentActivity overload
 * and, except the preview-dialog methods, a Fragment one. The camera, gallery and location methods
 * take only a grant callback, while the invoke variants also accept a tag and a denial message
 * with shared defaults. The single-permission preview method converts PermissionParis to
 * PermissionInfo before handing off.
 */
package com.lanrania.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanrania.permission.data.PermissionParis

object AllowPermissionUseCase {

    /**
     * onGranted is passed by name, so its position in PermissionRequester's parameter list does
     * not matter here.
     */
    @JvmStatic
    fun useCamera(
        context: FragmentActivity,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestCamera(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun useCamera(
        context: Fragment,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestCamera(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun useGallery(
        context: FragmentActivity,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestGallery(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun useGallery(
        context: Fragment,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestGallery(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun useLocation(
        context: FragmentActivity,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestLocation(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun useLocation(
        context: Fragment,
        onGranted: () -> Unit,
    ) {
        PermissionRequester.requestLocation(
            context,
            onGranted = onGranted,
        )
    }

    @JvmStatic
    fun invoke(
        context: FragmentActivity,
        permissions: List<String>,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        PermissionRequester.invoke(
            context,
            permissions,
            tag,
            deniedMsg,
            onGranted,
        )
    }

    @JvmStatic
    fun invoke(
        context: Fragment,
        permissions: List<String>,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        PermissionRequester.invoke(
            context,
            permissions,
            tag,
            deniedMsg,
            onGranted,
        )
    }

    /**
     * No permission list is passed, so which permissions are requested is decided inside
     * PermissionRequester.invoke.
     */
    @JvmStatic
    fun invoke(
        context: FragmentActivity,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        PermissionRequester.invoke(
            context,
            tag,
            deniedMsg,
            onGranted,
        )
    }

    @JvmStatic
    fun invoke(
        context: Fragment,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        PermissionRequester.invoke(
            context,
            tag,
            deniedMsg,
            onGranted,
        )
    }

    /**
     * 单权限：请求前弹出预览对话框
     */
    @JvmStatic
    fun requestWithPreviewDialog(
        context: FragmentActivity,
        permission: PermissionParis,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        // The conversion copies every field, including requestTip, which PermissionParis sets to
        // description when it is not given.
        PermissionRequester.requestWithPreview(
            context,
            permission.toPermissionInfo(),
            tag,
            deniedMsg,
            onGranted,
        )
    }

    /**
     * 多权限：带预览说明地一次性请求
     */
    @JvmStatic
    fun requestWithPreviewDialogMulti(
        context: FragmentActivity,
        permissions: List<String>,
        tag: String = "PermissionRequester",
        deniedMsg: String = "请先申请对应权限",
        onGranted: () -> Unit,
    ) {
        // Only raw permission strings are passed, so no name, description or icon is supplied from
        // this call.
        PermissionRequester.requestMultiWithPreview(
            context,
            permissions,
            tag,
            deniedMsg,
            onGranted,
        )
    }
}
