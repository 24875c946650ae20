package com.prilanor.android.module.account.config

import android.app.Application
import com.prilanor.android.module.entity.Muser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored user the sign-in writes and the launch reads: when it counts as signed in, and what survives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignedInUserTest {

    private val store get() = NativeUser.getInstance()

    @Before
    fun setUp() {
        store.read(RuntimeEnvironment.getApplication())
        store.clear()
    }

    @Test
    fun accountWithoutPhoneIsNotSignedInUntilAPhoneIsBound() {
        // What a first WeChat sign-in returns: an account and a session, no phone yet.
        store.update(Muser(id = "u-1", sessionToken = "t-1", mobilePhoneNumber = ""))
        assertFalse(store.isLogin)
        assertTrue(store.isNotBindPhone)

        store.update(Muser(id = "u-1", sessionToken = "t-1", mobilePhoneNumber = "13900000001"))
        assertTrue(store.isLogin)
        assertFalse(store.isNotBindPhone)
    }

    @Test
    fun sessionSurvivesARefreshedUserWithoutTokenAndARestart() {
        store.update(Muser(id = "u-1", sessionToken = "t-1", mobilePhoneNumber = "13900000001"))
        // users/info answers without the session token.
        store.update(Muser(id = "u-1", sessionToken = "", mobilePhoneNumber = "13900000001"))
        assertEquals("t-1", store.user.sessionToken)

        // A new process reads the stored file.
        val reread = store.read(RuntimeEnvironment.getApplication())
        assertEquals("t-1", reread.user.sessionToken)
        assertTrue(reread.isLogin)

        store.clear()
        assertFalse(store.read(RuntimeEnvironment.getApplication()).isLogin)
    }
}
