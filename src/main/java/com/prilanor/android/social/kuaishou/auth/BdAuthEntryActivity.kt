/*
 * Adds nothing to BaseBdEntryActivity; all behaviour is inherited.
 */
package com.prilanor.android.social.kuaishou.auth

import com.prilanor.android.social.kuaishou.BaseBdEntryActivity

internal class BdAuthEntryActivity : BaseBdEntryActivity()
