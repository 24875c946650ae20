/*
 * Serializable grouping of a one-off Guide, MemberRights and optional VideoPlusPackages.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class PaidGuides(
    val once: Guide,
    val memberRights: MemberRights,
    val videoPlusPackages: VideoPlusPackages?
) : Serializable
