/*
 * Routes many different LiveData streams of the live-cut edit screen through one Observer class.
 * The kind given at construction picks which value type onChanged expects and which call it makes
 * on the fragment's themeEditLayout or view models. Each branch casts the incoming value, so a
 * mismatched kind or a null value throws. Kinds 2 and 4 behave the same, as do 3 and 5. Any kind
 * outside 0 to 17, including negatives, falls into the final Boolean branch.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import app.sticker.StickerEvent

/**
 * Holds the fragment strongly, so the fragment stays reachable for as long as this observer stays
 * registered.
 */
class LiveCutEditObserver(
    private val fragment: LiveCutEditFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                value as TypefaceInfo

                fragment.binding.themeEditLayout.setTypeface(value)
            }
            1 -> {
                value as Boolean

                // Only a false value hides the text border; true leaves the layout unchanged.
                if (!value) {
                    fragment.binding.themeEditLayout.hideTextBorder()
                }
            }
            2 -> {
                value as MTextAnimation

                // An animation flagged empty resets the target effect rather than being applied.
                if (value.isEmpty) {
                    fragment.binding.themeEditLayout.resetTargetEffect()
                }
                else {
                    fragment.binding.themeEditLayout.setTextAnimation(value)
                }
            }
            3 -> {
                value as Float

                fragment.binding.themeEditLayout.setTextAnimationProgress(value)
            }
            4 -> {
                value as MTextAnimation

                if (value.isEmpty) {
                    fragment.binding.themeEditLayout.resetTargetEffect()
                }
                else {
                    fragment.binding.themeEditLayout.setTextAnimation(value)
                }
            }
            5 -> {
                value as Float

                fragment.binding.themeEditLayout.setTextAnimationProgress(value)
            }
            6 -> {
                value as StickerEvent

                fragment.binding.themeEditLayout.run {
                    // Local-image stickers first run applyStickerEvent with the video fragment;
                    // every sticker is then added, whatever its type.
                    if (value.sticker.type == StickType.IMG_LOCAL) {
                        fragment.applyStickerEvent(fragment.videoFragment)
                    }
                    addSticker(value.sticker)
                }
            }
            7 -> {
                value as Boolean

                // The Boolean is only cast, never read: any emission clears the text mask and then
                // calls applyFlagEvent.
                fragment.binding.themeEditLayout.clearTextMask()

                fragment.applyFlagEvent()
            }
            8 -> {
                // The theme goes to the theme view model, then to the edit layout, and is then
                // stored in liveCutViewModel under its own id.
                val theme = value as MThemeInfo

                fragment.themeViewModel.applyTheme(fragment, theme)

                fragment.binding.themeEditLayout.loadTheme(theme)

                fragment.liveCutViewModel.updateTheme(
                    id = theme.id,
                    mEditTheme = theme
                )
            }
            9 -> {
                value as LiveDetailEntity

                // The tip shows only when status equals "running" exactly; any other status,
                // including null, hides it.
                fragment.binding.tvLivingTip.visibility = if (value.status == "running") View.VISIBLE else View.GONE

                fun updateRecordDuration() {
                }

                fun updateLiveDuration() {
                }

                val updateDuration = {
                    updateLiveDuration()
                    updateRecordDuration()
                }

                val toLiveTime = {
                }

                // updateType 1 and 10 refresh only the record duration. Type 8 refreshes both
                // durations and moves to live time. Type 9 does the same, but moves to live time
                // only when jumpToLive is set, live play is allowed and the player can seek to 0.
                // Other types change nothing beyond the tip.
                when (value.updateType) {
                    1 -> {
                        updateRecordDuration()
                    }
                    8 -> {
                        updateDuration.invoke()
                        toLiveTime.invoke()
                    }
                    9 -> {
                        updateDuration.invoke()

                        if (value.jumpToLive && fragment.canPlayLive && fragment.playerMediator.canSeekTo(0)) {
                            fragment.logcat.error("TYPE_RELOAD_LIVE: seekto 0")
                            toLiveTime.invoke()
                        }
                    }
                    10 -> {
                        updateRecordDuration()
                    }
                }
            }
            10 -> {
                // Kinds 10 and 11 share setTextSizeAndPadding; the second argument is false for a
                // size value and true for a padding value.
                val textSize = value as Int
                fragment.binding.themeEditLayout.run {
                    setTextSizeAndPadding(textSize, false)
                }
            }
            11 -> {
                val textPadding = value as Int

                fragment.binding.themeEditLayout.run {
                    setTextSizeAndPadding(textPadding, true)
                }
            }
            12 -> {
                val align = value as Align

                fragment.binding.themeEditLayout.setTextAlign(align)
            }
            13 -> {
                // Kinds 13 to 15 hand color strings to the layout without parsing them here.
                value as String
                fragment.binding.themeEditLayout.setTextColor(value)
            }
            14 -> {
                val bgColor = value as String

                fragment.binding.themeEditLayout.setViewBackgroundColor(bgColor)
            }

            15 -> {
                value as String

                fragment.binding.themeEditLayout.run {
                    setTextStrokeColor(value)
                }
            }
            16 -> {
                value as Int

                fragment.binding.themeEditLayout.run {
                    setTextStrokeWidth(value)
                }
            }
            17 -> {
                val value1 = value as Int

                fragment.binding.themeEditLayout.run {
                    setTextOpacity(value1)

                }
            }
            else -> {
                // Reached for every kind not matched above; only a false value clears the target
                // mask.
                value as Boolean

                if (!value) {
                    fragment.binding.themeEditLayout.clearTargetMask()
                }
            }
        }
    }

}
