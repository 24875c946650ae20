/*
 * Holds a company's name, code and tax number as a serializable value whose equality and hash
 * depend on code alone.
 */
package com.prilanor.android.module.personal.api.entity

import java.io.Serializable

class CompanyInfo : Serializable {
    var name: String = ""
    var code: String = ""
    var taxNo: String = ""

    /**
     * Two instances with the same code are equal even if name or taxNo differ, and a subclass
     * instance never equals this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as CompanyInfo
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
