package app.json

import app.xtream.intValue
import app.xtream.stringValue
import kotlinx.serialization.json.JsonObject

/**
 * Lenient field readers for Xtream JSON (ContentMapper's stream mappers): numbers may come as JSON
 * numbers or as numeric text; a missing key, a JSON null or an object gives null.
 */
object JsonFields {
    fun getInt(json: JsonObject, name: String): Int? = json.intValue(name)

    fun getString(json: JsonObject, name: String): String? = json.stringValue(name)

    fun getLong(json: JsonObject, name: String): Long? = json.stringValue(name)?.toLongOrNull()
}
