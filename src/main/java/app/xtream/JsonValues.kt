package app.xtream

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Xtream servers send numbers as JSON numbers or as numeric text; both read the same. A missing
 * key, a JSON null or an object yields null.
 */
fun JsonObject.stringValue(key: String): String? {
    val value = this[key] as? JsonPrimitive ?: return null
    if (value.isString) return value.content
    return value.content.takeUnless { it == "null" }
}

fun JsonObject.intValue(key: String): Int? {
    val value = this[key] as? JsonPrimitive ?: return null
    return value.intOrNull ?: value.content.trim().toDoubleOrNull()?.toInt()
}
