/*
 * Requests runtime permissions through PermissionX. Every entry point ends in request, which first
 * checks what is already granted and runs onGranted at once if nothing is missing. Otherwise it
 * asks, then either runs onGranted or logs the denied list under tag and shows deniedMsg. The
 * preview variants put a dialog first, and the overloads without a list collect ungranted
 * dangerous permissions from the manifest.
 */
package com.lanrania.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo as PlatformPermissionInfo
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.permission.data.PermissionInfo
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * 权限申请：全部授予时执行 onGranted，有被拒绝的则提示 deniedMsg；已全部授予时直接执行 onGranted
 */
object PermissionRequester {

    private const val DEFAULT_TAG = "PermissionRequester"
    private const val DEFAULT_DENIED_MSG = "请先申请对应权限"

    /**
     * A getter, so the SDK level is read on each use: API 33 and above ask for READ_MEDIA_IMAGES,
     * older versions for READ_EXTERNAL_STORAGE.
     */
    private val galleryPermissions: List<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * Both fine and coarse are requested, and onGranted needs both to be granted.
     */
    private val locationPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    fun requestCamera(context: FragmentActivity, onGranted: () -> Unit) =
        invoke(context, listOf(Manifest.permission.CAMERA), onGranted = onGranted)

    fun requestCamera(context: Fragment, onGranted: () -> Unit) =
        invoke(context, listOf(Manifest.permission.CAMERA), onGranted = onGranted)

    fun requestGallery(context: FragmentActivity, onGranted: () -> Unit) =
        invoke(context, galleryPermissions, onGranted = onGranted)

    fun requestGallery(context: Fragment, onGranted: () -> Unit) =
        invoke(context, galleryPermissions, onGranted = onGranted)

    fun requestLocation(context: FragmentActivity, onGranted: () -> Unit) =
        invoke(context, locationPermissions, onGranted = onGranted)

    fun requestLocation(context: Fragment, onGranted: () -> Unit) =
        invoke(context, locationPermissions, onGranted = onGranted)

    fun invoke(
        context: FragmentActivity,
        permissions: List<String>,
        tag: String = DEFAULT_TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = request(context, permissions, tag, deniedMsg, onGranted) { PermissionX.init(context).permissions(it) }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    fun invoke(
        context: Fragment,
        permissions: List<String>,
        tag: String = DEFAULT_TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = request(context.requireContext(), permissions, tag, deniedMsg, onGranted) {
        // The fragment itself goes to PermissionX, so results come back through it.
        PermissionX.init(context).permissions(it)
    }

    /**
     * 不传权限列表时，申请清单中声明且尚未授予的危险权限
     */
    fun invoke(context: FragmentActivity, tag: String, deniedMsg: String, onGranted: () -> Unit) =
        invoke(context, manifestDangerousPermissions(context), tag, deniedMsg, onGranted)

    /**
     * When nothing dangerous is outstanding the list is empty, the all-granted check passes
     * trivially and onGranted runs with no prompt.
     */
    fun invoke(context: Fragment, tag: String, deniedMsg: String, onGranted: () -> Unit) =
        invoke(context, manifestDangerousPermissions(context.requireContext()), tag, deniedMsg, onGranted)

    /**
     * 单权限：先弹出说明（图标、名称、请求说明），确认后再申请
     */
    fun requestWithPreview(
        activity: FragmentActivity,
        info: PermissionInfo,
        tag: String,
        deniedMsg: String,
        onGranted: () -> Unit,
    ) {
        // Same early return as request, so the dialog is skipped when nothing is missing.
        if (allGranted(activity, info.permissions)) {
            onGranted()
            return
        }
        // Cancel only closes the dialog and onGranted does not run. The confirm button goes
        // through invoke, which checks grants again.
        AlertDialog.Builder(activity)
            .setIcon(info.iconRes)
            .setTitle(info.name)
            .setMessage(info.requestTip)
            .setPositiveButton("去授权") { _, _ -> invoke(activity, info.permissions, tag, deniedMsg, onGranted) }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 多权限：先弹出待申请权限列表，确认后一次性申请
     */
    fun requestMultiWithPreview(
        activity: FragmentActivity,
        permissions: List<String>,
        tag: String,
        deniedMsg: String,
        onGranted: () -> Unit,
    ) {
        if (allGranted(activity, permissions)) {
            onGranted()
            return
        }
        // Each entry is shortened after its last dot, so android.permission.CAMERA shows as
        // CAMERA.
        AlertDialog.Builder(activity)
            .setTitle("需要以下权限")
            .setMessage(permissions.joinToString("\n") { it.substringAfterLast('.') })
            .setPositiveButton("去授权") { _, _ -> invoke(activity, permissions, tag, deniedMsg, onGranted) }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun request(
        context: Context,
        permissions: List<String>,
        tag: String,
        deniedMsg: String,
        onGranted: () -> Unit,
        builder: (List<String>) -> PermissionBuilder,
    ) {
        // all on an empty list is true, so an empty request runs onGranted immediately.
        if (allGranted(context, permissions)) {
            onGranted()
            return
        }
        // With only a partial grant, onGranted does not run; the second callback argument is not
        // used.
        builder(permissions).request { allGranted, _, deniedList ->
            if (allGranted) {
                onGranted()
            } else {
                // tag only labels this log line.
                Log.w(tag, "denied: $deniedList")
                ToastUtils.showShort(deniedMsg)
            }
        }
    }

    private fun allGranted(context: Context, permissions: List<String>) =
        permissions.all { PermissionX.isGranted(context, it) }

    /**
     * Keeps the permissions the manifest requests whose protection level is dangerous and that are
     * not yet granted.
     */
    private fun manifestDangerousPermissions(context: Context): List<String> {
        val packageManager = context.packageManager
        // requestedPermissions is null when the manifest asks for none, which gives an empty list.
        val requested = packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions ?: return emptyList()
        return requested.filter { name ->
            val protection = try {
                packageManager.getPermissionInfo(name, 0).protection
            } catch (e: PackageManager.NameNotFoundException) {
                // A name the system does not know is treated as normal and dropped.
                PlatformPermissionInfo.PROTECTION_NORMAL
            }
            protection == PlatformPermissionInfo.PROTECTION_DANGEROUS && !PermissionX.isGranted(context, name)
        }
    }
}
