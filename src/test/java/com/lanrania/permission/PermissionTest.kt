/*
 * Drives AllowPermissionUseCase from a bare FragmentActivity under Robolectric. The tests check
 * when it runs the granted callback, when it asks the system, and what it shows on denial or
 * before asking. Each test launches CallerActivity and calls one entry point. answer() then plays
 * the system's reply through the activity's own onRequestPermissionsResult and idles the looper,
 * so the result reaches the helper the way a device delivers it. The granted flag is set only by
 * the callbacks passed in, and JUnit builds a fresh test instance per test, so it starts false
 * each time.
 */
package com.lanrania.permission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.fragment.app.FragmentActivity
import com.lanrania.permission.data.PermissionParis
import com.lanrania.testkit.idle
import com.lanrania.testkit.latestAlert
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import com.lanrania.testkit.press
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A caller screen, as an app screen would call the helper. */
class CallerActivity : FragmentActivity()

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    private var granted = false
    /**
     * Passed as the granted callback: flipping the flag is how each test sees that the helper went
     * ahead.
     */
    private val onGranted = { granted = true }

    /** Answers the pending system request: grants or denies every permission it asked for. */
    private fun answer(activity: FragmentActivity, grant: Boolean): List<String> {
        // Needs a pending request: with none, lastRequestedPermission is null and this call fails
        // instead of answering.
        val request = shadowOf(activity).lastRequestedPermission
        // One result per requested permission, all the same value, so this never produces a mixed
        // grant.
        val results = IntArray(request.requestedPermissions.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // Granting on the application shadow as well makes later permission checks agree with the
        // result delivered below.
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        idle()
        // Returned so tests can assert exactly which permissions the helper asked for.
        return request.requestedPermissions.toList()
    }

    @Test
    fun grantedRunsAtOnceWithoutAsking() {
        val activity = launch<CallerActivity>()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Already granted: the callback runs during this call, checked below without idling, and
        // no system request is recorded.
        AllowPermissionUseCase.useCamera(activity, onGranted)
        assertTrue(granted)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun askedAndGrantedRunsOnGranted() {
        val activity = launch<CallerActivity>()
        AllowPermissionUseCase.useGallery(activity, onGranted)
        // useGallery asks for READ_MEDIA_IMAGES alone; the list equality fails on any extra
        // permission.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), answer(activity, grant = true))
        assertTrue(granted)
    }

    @Test
    fun deniedShowsTheDeniedMessage() {
        val activity = launch<CallerActivity>()
        AllowPermissionUseCase.invoke(activity, listOf(Manifest.permission.ACCESS_FINE_LOCATION), deniedMsg = "需要定位权限") { granted = true }
        // Denying leaves the callback uncalled, and the helper shows deniedMsg as a toast.
        answer(activity, grant = false)
        assertFalse(granted)
        assertEquals("需要定位权限", latestToast())
    }

    @Test
    fun previewDialogShowsNameAndTipThenAsksOnConfirm() {
        val activity = launch<CallerActivity>()
        val camera = PermissionParis("相机权限", "用于拍照", android.R.drawable.ic_menu_camera, listOf(Manifest.permission.CAMERA), "拍摄照片需要相机权限")
        // The dialog takes its title from PermissionParis's first argument and its message from
        // the last. Nothing is requested until the positive button is pressed.
        AllowPermissionUseCase.requestWithPreviewDialog(activity, camera, onGranted = onGranted)
        val dialog = shadowOf(latestAlert())
        assertEquals("相机权限", dialog.title)
        assertEquals("拍摄照片需要相机权限", dialog.message)
        assertNull(shadowOf(activity).lastRequestedPermission)

        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(Manifest.permission.CAMERA), answer(activity, grant = true))
        assertTrue(granted)
    }

    @Test
    fun multiPreviewListsThePermissions() {
        val activity = launch<CallerActivity>()
        val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        AllowPermissionUseCase.requestWithPreviewDialogMulti(activity, permissions, onGranted = onGranted)
        // The message lists each permission without its android.permission. prefix, one per line,
        // in the order given.
        assertEquals("CAMERA\nACCESS_COARSE_LOCATION", shadowOf(latestAlert()).message)
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        // Compared as sets, so the order of the system request does not matter.
        assertEquals(permissions.toSet(), answer(activity, grant = true).toSet())
        assertTrue(granted)
    }

    @Test
    fun defaultListIsTheManifestsDangerousPermissionsNotYetGranted() {
        val activity = launch<CallerActivity>()
        // Robolectric's package manager has no platform permission table; a device's marks these dangerous.
        listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).forEach {
            shadowOf(activity.packageManager).addPermissionInfo(
                PermissionInfo().apply { name = it; protectionLevel = PermissionInfo.PROTECTION_DANGEROUS }
            )
        }
        // CAMERA is already granted, so it drops out of the request. READ_EXTERNAL_STORAGE is
        // registered as dangerous, yet it is not among the expected requests.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        AllowPermissionUseCase.invoke(activity, onGranted = onGranted)
        val asked = answer(activity, grant = true).toSet()
        assertEquals(
            setOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            asked
        )
        assertTrue(granted)
    }
}
