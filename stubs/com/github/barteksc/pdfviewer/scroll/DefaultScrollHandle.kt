// Stand-in for the PDF viewer library (not served by the registries here): no pages are drawn, so
// there is nothing to scroll.
package com.github.barteksc.pdfviewer.scroll

import android.content.Context

class DefaultScrollHandle(context: Context)
