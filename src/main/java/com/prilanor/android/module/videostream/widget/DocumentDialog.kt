/*
 * Shows a dialog at the bottom of the screen that offers to open an order video's document or to
 * cancel. Init sets the binding provider, bottom gravity, full width, cancelable state and
 * animation options. onCreateView routes both buttons to one click handler. Tapping toEdit stores
 * a flag, passes entityId to the graphic clip API and closes the dialog.
 */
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
import app.storage2.MmkvObjects
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.videostream.R
import com.prilanor.android.module.videostream.databinding.DialogOpenDocumentBinding

class DocumentDialog(component: ViewComponent) : BaseDialog(component) {
    val bindingLazy =
        DialogViewBindingLazy(DialogOpenDocumentBinding::class.java)

    @Transient
    @AutoWired
    var graphicClip: GraphicClipAPI = GraphicClipService

    /**
     * The order video's id. Read at click time, so set it before the user taps toEdit.
     */
    var entityId: String = ""

    init {
        setViewProvider(bindingLazy)
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOptions(true, false, false, 0.5f, R.style.FadeAnim)
        setCancelable(true)
    }

    override fun onCreateView(view: View, savedInstanceState: Bundle?): View {
        // Both buttons share one handler that tells them apart by view id.
        bindingLazy.value.cancel.setOnClickListener(::onBtnClicked)
        bindingLazy.value.toEdit.setOnClickListener(::onBtnClicked)
        return view
    }

    private fun onBtnClicked(view: View?, ) {
        // A null view or any other id is ignored and leaves the dialog open.
        when (view?.id) {
            R.id.toEdit -> {
                // The flag is stored first: later edits of order videos open the document directly.
                MmkvObjects.encodeObjects("isShowMark" to true)
                graphicClip.forwardSubscribeDocument(component, entityId)
                // The dialog closes only after the forward call returns.
                dismiss()
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

}
