package com.prilanor.android.module.videostream.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.videostream.R
import com.prilanor.android.module.videostream.databinding.DialogOpenDocumentBinding

/**
 * Bottom dialog that either opens the graphic clip editor with title or just closes.
 */
class DocumentDialog(component: ViewComponent) : BaseDialog(component) {
    val bindingLazy: Lazy<DialogOpenDocumentBinding> =
        DialogViewBindingLazy(DialogOpenDocumentBinding::class.java)

    @Transient
    @AutoWired
    var graphicClip: GraphicClipAPI = GraphicClipService

    /**
     * Read at click time, so set it before the user taps toEdit.
     */
    var title: String = ""

    init {
        setViewProvider(bindingLazy)
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOptions(
            cancellable = true,
            hasShadow = false,
            hasBackground = false,
            dimen = 0.5f,
            animator = R.style.FadeAnim
        )
        setCancelable2(true)
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?): View {
        // Both buttons share one handler that dispatches on view id.
        bindingLazy.value.cancel.setOnClickListener(::onBtnClicked)
        bindingLazy.value.toEdit.setOnClickListener(::onBtnClicked)
        return view
    }

    private fun onBtnClicked(view: View?, ) {
        // Clicks with a null view or another id are ignored.
        when (view?.id) {
            R.id.toEdit -> {
                // The editor is opened before this dialog is dismissed.
                graphicClip.showGraphicClip(component, title)
                cancel()
            }
            R.id.cancel -> {
                cancel()
            }
        }
    }

}
