/*
 * Three phone-number flow kinds: login, binding and verification.
 */
package com.prilanor.android.module.account.model

@Suppress("unused")
enum class PhoneType {
    LOGIN, BIND, VERIFICATION
}
