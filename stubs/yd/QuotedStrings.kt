// Binding: kotlinx-serialization-json's printQuoted (a JSON string literal with escapes) under its
// lost name, handed on through JsonPrimitive's own text form.
package yd

import kotlinx.serialization.json.JsonPrimitive

object w_2 {
    fun a(builder: StringBuilder, value: String) {
        builder.append(JsonPrimitive(value).toString())
    }
}
