/*
 * Switches the current scene in a fixed order. Editor data is synced before the view model's scene
 * is replaced, while the old scene is still current. The editor, the scene bitmap listener, the
 * record views and the replace flag are then updated, and replacing stays off while locked.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.graphic.model.Scene

/**
 * 面板选择场景后切换当前场景。
 */
internal class SceneSelectedHandler(
    private val up: EditDocumentFragmentUp
) : (Scene) -> Unit {
    override fun invoke(scene: Scene) {
        up.currentScene
        // 切换前同步编辑器中的数据
        up.syncSceneFromEditor()
        // 更新 ViewModel 中的选中场景
        up.documentViewModel.currentScene.value = scene
        // 更新编辑引擎
        up.editorControl.setCurrentScene(scene)
        // 向编辑控制器应用场景数据
        up.editorControl.applyScene(up.getCurrentDocument(), scene)
        // 通知外部场景变更
        up.sceneListener?.getSceneBitmap(scene)
        // 刷新录音状态
        up.updateRecordViews()
        // 根据场景元素重新判断替换按钮是否可用
        up.materialAdapter.replaceEnabled = !up.locked && up.needsImageReplacement()
    }
}
