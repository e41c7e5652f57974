// Stand-in for the PDF viewer library (not served by the registries here, and a renderer): it reads
// the file, shows its name and reports the page count, but draws no pages.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    var loadedFile: File? = null
        private set

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        private var onLoad: OnLoadCompleteListener? = null
        private var onPageError: OnPageErrorListener? = null

        fun defaultPage(page: Int) = this

        fun enableSwipe(enable: Boolean) = this

        fun swipeHorizontal(horizontal: Boolean) = this

        fun enableDoubletap(enable: Boolean) = this

        fun onPageChange(listener: OnPageChangeListener) = this

        fun onLoad(listener: OnLoadCompleteListener) = apply { onLoad = listener }

        fun onPageError(listener: OnPageErrorListener) = apply { onPageError = listener }

        fun scrollHandle(handle: DefaultScrollHandle) = this

        fun spacing(spacing: Int) = this

        fun load() {
            val pages = try {
                // Pages are counted by matching page objects in the file text, and this happens
                // synchronously, unlike the library, which decodes in the background.
                Regex("/Type\\s*/Page\\b").findAll(file.readText(Charsets.ISO_8859_1)).count()
            } catch (e: Exception) {
                // Load failures go to onPageError here, not to the library's onError.
                onPageError?.onPageError(0, e)
                return
            }
            loadedFile = file
            text = file.name
            onLoad?.loadComplete(pages)
        }
    }
}
