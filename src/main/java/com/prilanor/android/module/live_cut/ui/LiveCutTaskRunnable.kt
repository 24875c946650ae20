/*
 * Bundles two unrelated UI jobs into one Runnable, chosen by which constructor was used. With an
 * edit-screen binding it positions the section tip's arrow. With the home fragment it reads the
 * clipboard and publishes a newly seen URL. Each constructor stores the kind and target, and run()
 * casts target back to match.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.prilanor.android.module.live_cut.databinding.FragLiveCutEditBinding
import app.callback.AppConfig

class LiveCutTaskRunnable : Runnable {
    private val kind: Int

    val target: Any?

    constructor(binding: FragLiveCutEditBinding) {
        this.kind = 0
        target = binding
    }

    constructor(thiz: LiveCutHomeFragment) {
        this.kind = 1
        target = thiz
    }

    override fun run() = when (kind) {
        0 -> LiveCutEditFragment.run {
            val binding = target as FragLiveCutEditBinding
            binding.run {

                // Needs a measured view. For example, measuredWidth 200 and radius 8 give an
                // offset of 92. Run before layout, measuredWidth is 0 and the offset turns
                // negative.
                cutSectionTip.arrowOffset = cutSectionTip.measuredWidth / 2 - cutSectionTip.radius
            }
        }
        else -> LiveCutHomeFragment.run {
            val binding = target as LiveCutHomeFragment
            binding.roomsViewModel.run {
                val context = applicationAPI.application
                // 获取剪贴板管理器：
                val mClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

                // 获取剪贴板的剪贴数据集
                val clipData: ClipData? = mClipboardManager?.getPrimaryClip()

                var content: CharSequence? = null

                // 从数据集中获取（粘贴）第一条文本数据
                if (clipData != null && clipData.itemCount > 0) {
                    content = clipData.getItemAt(0).text
                }

                if (!TextUtils.isEmpty(content)) {
                    // Trimming drops every leading and trailing character at or below a space,
                    // control characters included; null or empty clipboard text becomes an empty
                    // string before extractUrl.
                    content = content!!.toString().trim { it <= ' ' }
                } else {
                    content = ""
                }

                val url = extractUrl(content)

                // clipboardUrl is one comma-joined string checked by substring, so a URL that is
                // part of one already stored counts as seen. For example, stored ",a" plus new "b"
                // becomes ",a,b", which is saved under clipboardKey.
                if (!clipboardUrl.contains(url)) {
                    urlLiveData.update(url)
                    clipboardUrl = "$clipboardUrl,$url"
                    AppConfig.putPreference(clipboardKey, clipboardUrl)
                }

                // Makes this branch's value Unit, matching run()'s return type.
                kotlin.Unit
            }
        }
    }
}
