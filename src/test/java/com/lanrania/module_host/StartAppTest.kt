/*
 * Loads the launcher class by name from the package's launch intent, so the test follows whatever
 * activity the manifest declares. It renders the screen with native graphics on a 360dp-wide xhdpi
 * display. It walks the view tree to collect texts and checks them against the three tab labels.
 * It then draws the decor view into a bitmap.
 */
package com.lanrania.module_host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way the host does: the manifest's Application, then its launcher activity,
 * brought to RESUMED with its three tabs on screen. Prints the texts on screen and saves
 * target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1080dp-xhdpi")
class StartAppTest {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()
        // Idling runs posted main-thread work first, so the texts and the picture reflect the
        // settled layout.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        // decor.width is the screen width in pixels: 360dp at xhdpi's factor of 2 gives 720.
        val texts = mutableListOf<String>().also { printTexts(decor, decor.width, it) }
        assertEquals(Lifecycle.State.RESUMED, (activity as LifecycleOwner).lifecycle.currentState)
        assertTrue(texts.containsAll(listOf("首页", "记录仪", "我的")))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // FileOutputStream does not create folders, so the directory must exist first. PNG ignores
        // the quality value 100.
        File("target/screenshots").mkdirs()
        FileOutputStream("target/screenshots/main.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // Pages of the pager that lie beside the screen are skipped; images print their description.
    private fun printTexts(view: View, screenWidth: Int, texts: MutableList<String>) {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        // A hidden or off-screen view is skipped together with its whole subtree. A view is
        // off-screen when its left edge is at or past the screen width, or its right edge is at or
        // before 0. A pager page at x=720 with width 720 is dropped, since 720 >= 720.
        if (!view.isShown || location[0] >= screenWidth || location[0] + view.width <= 0) return
        // Only texts are collected for the assertion; image descriptions are printed but not
        // added.
        if (view is TextView && view.text.isNotEmpty()) println(view.text.toString().also { texts += it })
        if (view is ImageView && view.contentDescription != null) println("[${view.contentDescription}]")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), screenWidth, texts) }
    }
}
