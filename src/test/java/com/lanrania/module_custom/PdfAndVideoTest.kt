/*
 * Launches the PDF and video screens directly from intents and checks both their normal paths and
 * their early exits. The PDF tests follow a named asset from copy, to display, to deletion on
 * destroy. The video tests map a list position to a title and a raw resource.
 */
package com.lanrania.module_custom

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.lanrania.module_custom.ui.activity.PdfViewActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.lanrania.testkit.latestToast
import com.lanrania.testkit.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PdfAndVideoTest {

    /**
     * Only file_name varies between tests; the title extra is always 驾驶技巧.
     */
    private fun pdfIntent(fileName: String) =
        Intent(RuntimeEnvironment.getApplication(), PdfViewActivity::class.java)
            .putExtra("file_name", fileName).putExtra("title", "驾驶技巧")

    @Test
    fun pdfScreenShowsTheCopiedFileAndRemovesItOnClose() {
        val controller = Robolectric.buildActivity(PdfViewActivity::class.java, pdfIntent("驾驶技巧.pdf")).setup()
        val activity = controller.get()
        val file = activity.binding.pdfView.loadedFile!!
        assertEquals("驾驶技巧", activity.binding.tvTitle.text)
        // The copy keeps the asset name after an underscore, and its content starts with the PDF
        // header.
        assertTrue(file.name.endsWith("_驾驶技巧.pdf"))
        assertTrue(file.readText().startsWith("%PDF"))
        assertFalse(activity.isFinishing)
        // Destroying the activity is what removes the copy, so the file must be gone afterwards.
        controller.destroy()
        assertFalse(file.exists())
    }

    @Test
    fun pdfScreenClosesWithAToastOnAnEmptyNameOrAMissingAsset() {
        // An empty name and a name with no matching asset both finish the activity during launch,
        // each with its own toast.
        assertTrue(launch<PdfViewActivity>(pdfIntent("")).isFinishing)
        assertEquals("文件名不能为空", latestToast())

        assertTrue(launch<PdfViewActivity>(pdfIntent("不存在.pdf")).isFinishing)
        assertTrue(latestToast()!!.startsWith("加载PDF失败"))
    }

    private fun videoIntent(position: Int) =
        Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java).putExtra("position", position)

    @Test
    fun videoScreenPlaysTheFlattenedChildAtItsPosition() {
        val activity = launch<VideoPlayActivity>(videoIntent(2))
        assertEquals("弯道驾驶要领", activity.binding.tvTitle.text)
        val video = shadowOf(activity.binding.videoView)
        // Position 2 resolves to the title 弯道驾驶要领 and the raw resource video_lesson_1, and
        // playback has started.
        assertEquals("android.resource://com.lanrania.module_host/raw/video_lesson_1", video.videoURIString)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun videoScreenClosesWithAToastOutsideTheList() {
        // Position 4 lies beyond the list, so the screen finishes with a toast instead of playing.
        assertTrue(launch<VideoPlayActivity>(videoIntent(4)).isFinishing)
        assertEquals("视频不存在", latestToast())
    }
}
