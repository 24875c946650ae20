/*
 * Picks a Platform subtype once, when the companion is first used, by probing for
 * java.util.Optional. The chosen object is used to detect and call interface default methods
 * through reflection. The base class reports no default methods and refuses to invoke them, while
 * Java8Platform overrides both.
 */
package app.model

import java.lang.invoke.MethodHandles
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal sealed class Platform {
    companion object {
        val platform = findPlatform()

        private fun findPlatform(): Platform {
            return try {
                // Class.forName throws ClassNotFoundException when Optional is missing, and that
                // selects LegacyPlatform.
                Class.forName("java.util.Optional")
                Java8Platform()
            } catch (ignored: ClassNotFoundException) {
                LegacyPlatform()
            }
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun invokeDefaultMethod(
        method: Method, declaringClass: Class<*>, `object`: Any, vararg args: Array<Any?>): Any {
        throw UnsupportedOperationException()
    }

    open fun isDefaultMethod(method: Method): Boolean {
        return false
    }

    internal class LegacyPlatform : Platform()

    internal class Java8Platform : Platform() {
        override fun isDefaultMethod(method: Method): Boolean {
            return method.isDefault
        }

        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        override fun invokeDefaultMethod(
            method: Method, declaringClass: Class<*>, `object`: Any, vararg args: Array<Any?>): Any {
            // Opens the non-public Lookup(Class, int) constructor so that the lookup gets private
            // access to declaringClass. unreflectSpecial then targets the default body itself
            // instead of dispatching to an override, and bindTo fixes the receiver.
            val constructor = MethodHandles.Lookup::class.java.getDeclaredConstructor(
                Class::class.java, Int::class.javaPrimitiveType)
            constructor.isAccessible = true
            return constructor
                .newInstance(declaringClass, -1)
                .unreflectSpecial(method, declaringClass)
                .bindTo(`object`)
                .invokeWithArguments(args)
        }
    }
}
