/*
 * Shows a PDF bundled in the app's assets. A caller passes an asset name and a title through
 * start, and initView reads them back from the intent. loadPdfDocument copies the asset into a
 * timestamped file in the cache directory and hands that file to the PDF view. The copy's path is
 * kept in pdfFile so that onDestroy can delete it. An empty name or a failed copy shows a toast
 * and closes the screen.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.lanrania.module_custom.databinding.ActivityPdfViewLayoutBinding
import com.rz.lib_user.UserInfoManger
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PdfViewActivity : BaseActivity<ActivityPdfViewLayoutBinding>(){
	companion object{
		private const val EXTRA_FILE_NAME = "file_name"
		private const val EXTRA_TITLE = "title"

		/**
		 * fileName must be a path inside the assets folder, because loadPdfDocument opens it with
		 * assets.open.
		 */
		fun start(activity: FragmentActivity, fileName: String, title: String) {
			val intent = Intent(activity, PdfViewActivity::class.java)
			intent.putExtra(EXTRA_FILE_NAME, fileName)
			intent.putExtra(EXTRA_TITLE, title)
			activity.startActivity(intent)
		}
	}

	/**
	 * Set as soon as the file name is chosen and before the copy starts, so onDestroy also removes
	 * a partly written file.
	 */
	private var pdfFile: File? = null

	override fun createViewBinding(): ActivityPdfViewLayoutBinding {
		return ActivityPdfViewLayoutBinding.inflate(layoutInflater)
	}

	override fun initView() {
		// 设置状态栏
		ImmersionBar.with(this, false)
			.statusBarDarkFont(true)
			.init()

		with(binding) {
			ivBack.setOnClickListener {
				finish()
			}

			// 获取传递的参数
			val fileName = intent.getStringExtra(EXTRA_FILE_NAME) ?: ""
			val title = intent.getStringExtra(EXTRA_TITLE) ?: "文档查看"
			tvTitle.text = title

			// 加载PDF
			loadPdfDocument(fileName)
		}
	}

	override fun initData() {
	}

	override fun onDestroy() {
		super.onDestroy()
		// 清理临时文件
		cleanupTempPdf()
	}

	private fun cleanupTempPdf() {
		try {
			pdfFile?.takeIf { it.exists() }?.delete()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun loadPdfDocument(fileName: String) {
		if (fileName.isEmpty()) {
			ToastUtils.showShort("文件名不能为空")
			finish()
			return
		}

		try {
			val inputStream: InputStream = assets.open(fileName)
			// For example, "guide.pdf" opened at 1000 ms becomes cacheDir/temp_1000_guide.pdf, so
			// each opening writes its own file.
			val tempFile = File(cacheDir, "temp_${System.currentTimeMillis()}_${fileName}")
			pdfFile = tempFile

			// Both streams are closed on every path, a failed copy included.
			inputStream.use { input ->
				FileOutputStream(tempFile).use { output ->
					input.copyTo(output)
				}
			}

			displayPdf(tempFile)

		} catch (e: Exception) {
			e.printStackTrace()
			ToastUtils.showShort("加载PDF失败：${e.message}")
			finish()
		}
	}

	private fun displayPdf(file: File) {
		binding.pdfView.fromFile(file)
			.defaultPage(0)
			.enableSwipe(true)
			.swipeHorizontal(false)
			.enableDoubletap(true)
			.onPageChange(object : OnPageChangeListener {
				override fun onPageChanged(page: Int, pageCount: Int) {
				}
			})
			.onLoad(object : OnLoadCompleteListener {
				override fun loadComplete(nbPages: Int) {
				}
			})
			.onPageError(object : OnPageErrorListener {
				override fun onPageError(page: Int, t: Throwable?) {
					// page is zero-based, so page 0 is reported as page 1.
					ToastUtils.showShort("加载第${page + 1}页失败")
				}
			})
			.scrollHandle(DefaultScrollHandle(this))
			.spacing(10)
			.load()
	}

	override fun onResume() {

		// The ad is requested only when checkShowAd approves, and the VIP status is read fresh on
		// each resume.
		if(AdFunClickUtils.checkShowAd(1)){
			AdShowHelper.loadHalfInteractionAd(
				this@PdfViewActivity,
				UserInfoManger.checkVip(),
				key = "pdf_half_interaction"
			)
		}
		// The ad request runs before the base class's onResume.
		super.onResume()
	}
}
