/*
 * A predicate that is true for configs whose isAdd holds, delegating to IPConfig::isAdd.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

private object IsAddConfig : (IPConfig) -> Boolean by IPConfig::isAdd
