package preference

import app.storage2.StringSetDelegates
import kotlin.properties.ReadWriteProperty

/**
 * Preferences kept in MMKV, as property delegates (RiskTipHelper's per-user tip records).
 */
object Preferences {
    /** A string set under [key]; empty until written. */
    @Suppress("UNCHECKED_CAST")
    fun stringSet(key: String): ReadWriteProperty<Any, Set<String>> =
        StringSetDelegates.stringSetDelegate(key, null, null, 2) as ReadWriteProperty<Any, Set<String>>
}
