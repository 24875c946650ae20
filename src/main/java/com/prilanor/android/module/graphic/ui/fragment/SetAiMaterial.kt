/*
 * Fills a scene with AI-chosen material. The given alert must be answered YES first if the scene
 * already holds materials. On success the editor's scene is updated; otherwise a toast is shown.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.common.extension.dialog.ClickResult
import com.prilanor.android.common.extension.dialog.awaitResult
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.module.graphic.model.Scene

internal suspend fun EditDocumentFragmentUp.setAiMaterial(
    scene: Scene,
    alertDialog: CommonAlertDialog
) {
    // Null or empty materials skip the dialog entirely; any answer other than YES aborts.
    if (!scene.materials.isNullOrEmpty() && alertDialog.awaitResult() != ClickResult.YES)
        return
    if (materialRepository.value.setAiMaterial(this, scene)) {
        editorControl.updateScene(getCurrentDocument(), scene)
    } else {
        showToast("当前文案暂未检索到相关的素材")
    }
}
