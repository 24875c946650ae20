/*
 * Pairs a reflected type with its annotations so the two can be handled as one value.
 */
package app.model

import java.lang.annotation.Annotation
import java.lang.reflect.Type

data class TypeAnnotationsPair(val type: Type, val annotations: Array<Annotation>) {
    /**
     * Overridden because generated data-class equality compares arrays by identity. Here
     * annotations are compared element by element, and hashCode uses contentHashCode to stay
     * consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TypeAnnotationsPair

        if (type != other.type) return false
        if (!annotations.contentEquals(other.annotations)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + annotations.contentHashCode()
        return result
    }
}
