package app.aspect

import java.lang.reflect.Method

/**
 * Names a guarded method for the click check's log lines: prefix, class and method name.
 */
object MethodDescriber {
    fun describe(prefix: String, method: Method): String =
        "$prefix${method.declaringClass.simpleName}.${method.name}"
}
