/*
 * Builds a map key from a value, hasher and tag: two keys are equal when hashers and tags are
 * equal and hasher.a accepts both values.
 */
package app.imageloader

import x7.l_2
import y7.c_2

class CacheKey(val value: Any?, val hasher: c_2, val tag: l_2) {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CacheKey && hasher == other.hasher && hasher.a(value, other.value) && tag == other.tag)
    }

    override fun hashCode(): Int {
        return 31 * (31 * hasher.hashCode() + hasher.b(value)) + tag.hashCode()
    }
}
