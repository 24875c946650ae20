/*
 * Downloads every URL in pdfUrls into a cache folder at the same time and stacks one PDFView per
 * file in binding.list. Each download is wrapped in suspendCancellableCoroutine;
 * DownloadResultCallback gets the continuation, and cancelling the coroutine cancels the download
 * task. The results are awaited in URL order, so the views follow pdfUrls even when a later file
 * finishes first. A loading overlay is shown at the start and cleared in the completion handler.
 */
package com.prilanor.android.module.personal.ui.order

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.callback.ViewComponentKits
import app.downloader.DownloadManager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityInvoicePdfBinding
import com.github.barteksc.pdfviewer.PDFView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.math.roundToInt

class InvoicePDFActivity : LocalActivityBase() {
    val binding by ViewBindingLazy(ActivityInvoicePdfBinding::class.java).also { setViewProvider(it) }
    private val downloader by lazy(LazyThreadSafetyMode.NONE) {
        DownloadManager.create(applicationContext)
    }
    /**
     * Downloads are saved under the app cache directory; its absolute path is the target passed to
     * the downloader.
     */
    private val pdfDir by lazy(LazyThreadSafetyMode.NONE) {
        File(cacheDir, "invoice_pdf")
    }

    /**
     * Filled from the navigation arguments; reading it before it is set throws.
     */
    @AppNavigator.ArgumentKey
    private lateinit var pdfUrls: Array<String>

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        showForceLoading(getString(R.string.loading))
        // width-to-height ratio of each invoice page
        val wrh = 1.5451198f
        ComponentCoroutines.launchComponent(this) {
            // async starts every download before any is awaited.
            val values = pdfUrls.map {
                async {
                    // The coroutine stays suspended until DownloadResultCallback resumes cont with
                    // the saved file path.
                    suspendCancellableCoroutine<String> { cont ->
                        val taskHandler = downloader.submitWithListener(pdfDir.absolutePath, it, DownloadResultCallback(cont))
                        // Leaving the screen cancels the coroutine, and this stops the download
                        // still in progress.
                        cont.invokeOnCancellation {
                            taskHandler.task.cancel()
                        }
                    }.let { path ->
                        Uri.fromFile(File(path))
                    }
                }
            }
            // If an await fails, the loop stops; views already added stay in the list.
            for (deferred in values) {
                fun instantiatePDFItemView(uri: Uri) = PDFView(this@InvoicePDFActivity, null).apply {
                    // Height is width divided by the ratio; a 1080 px wide root gives 1080 /
                    // 1.5451198 ≈ 698.97, rounded to 699 px.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (binding.root.width / wrh).roundToInt())
                    // Each view opens at page 0 and scrolls vertically.
                    fromUri(uri).enableDoubletap(true).defaultPage(0)
                        .swipeHorizontal(false)
                        .enableSwipe(true)
                        .onPageScroll(null)
                        .onPageError(null)
                        .onLoad(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0).onRender(null)
                        .onTap(null)
                        .load()
                }
                val uri = deferred.await()
                binding.list.addView(instantiatePDFItemView(uri))
            }
        }.invokeOnCompletion {
            // A cancellation, for example when the screen closes, leaves the views alone; any
            // other failure shows the toast, and the loading overlay is hidden either way.
            if (it is CancellationException) return@invokeOnCompletion
            if (null != it) {
                showToast(getString(R.string.load_failure))
            }
            hideLoading()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

}
