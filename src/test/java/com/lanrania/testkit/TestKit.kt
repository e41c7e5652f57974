/*
 * Shared Robolectric helpers for the tests. Every helper that triggers UI work ends by idling the
 * main looper, so assertions made straight after a launch, tap or press see the settled UI. The
 * finders walk view trees depth-first. The toast, alert and next-intent helpers read whatever the
 * last UI action left in Robolectric's shadows.
 */
package com.lanrania.testkit

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs every main-looper task that is due now; delayed tasks stay queued until the clock advances.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds; background work (Dispatchers.IO) gets time too. */
fun waitUntil(condition: () -> Boolean) {
    // Ten-second wall-clock limit; past it, check throws IllegalStateException with the message
    // below.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not reached" }
        // Sleeping between polls gives background threads time to run.
        Thread.sleep(10)
    }
}

/**
 * setup() takes the activity through create, start, resume and visible; the extra idle runs work
 * those steps posted.
 */
inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

fun View.tap() {
    performClick()
    idle()
}

/** ToastUtils shows a custom view, so the text is read from its first TextView. */
fun latestToast(): String? {
    // With no custom view, falls back to the plain toast text. Returns null when no toast has been
    // shown.
    val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast()?.toString()
    return firstText(view)
}

/**
 * Pre-order depth-first search: returns the first TextView found, whatever its text.
 */
private fun firstText(view: View): String? = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
    else -> null
}

/**
 * Matches the whole text exactly and returns the first such view in depth-first order, or null.
 */
fun findText(root: View, text: String): TextView? = when {
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/**
 * Declared non-null, so this throws at once when no alert dialog has been shown.
 */
fun latestAlert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

fun AlertDialog.press(which: Int) {
    getButton(which).performClick()
    idle()
}

/** Lays the list out and taps the row at the position. */
fun RecyclerView.tapRow(position: Int) {
    scrollToPosition(position)
    // A fixed 1080×4000 size gives the list room to bind the row. Without measure and layout no
    // view holder exists, and the !! below fails.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    findViewHolderForAdapterPosition(position)!!.itemView.tap()
}

inline fun <reified T : Activity> Activity.nextStarted(): Intent {
    // Consumes the next started intent, so a second call checks the launch after it.
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(T::class.java.name, intent.component?.className)
    return intent
}
