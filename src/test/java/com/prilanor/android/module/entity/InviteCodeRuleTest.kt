package com.prilanor.android.module.entity

import org.junit.Assert.assertEquals
import org.junit.Test

/** When the start sends a signed-in user to the invite code page: the config asks for it and the user has none. */
class InviteCodeRuleTest {

    @Test
    fun configAsksForInviteCodeOnlyWhenRequiredOrOptional() {
        val asked = listOf("required", "option", "close", "REQUIRED", null)
            .map { MConfig(agent = MAgentPromote(registerInviteCode = it)).isNeedBindInviteCode }
        assertEquals(listOf(true, true, false, false, false), asked)
        assertEquals(false, MConfig().isNeedBindInviteCode)
    }

    @Test
    fun userNeedsInviteCodeUntilInvitedOrSkipped() {
        assertEquals(true, Muser(hasBeInvited = false, skipInviteCode = false).isNeedInvited())
        assertEquals(false, Muser(hasBeInvited = true).isNeedInvited())
        assertEquals(false, Muser(skipInviteCode = true).isNeedInvited())
        assertEquals(true, Muser(hasBeInvited = null, skipInviteCode = null).isNeedInvited())
    }
}
