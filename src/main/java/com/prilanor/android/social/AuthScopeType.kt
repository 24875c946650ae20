package com.prilanor.android.social

/** The permissions a sign-in through an outside app asks for, as that platform names them (comma-separated). */
class AuthScopeType(val scope: String)
