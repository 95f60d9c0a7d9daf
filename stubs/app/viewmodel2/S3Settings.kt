// Binding: kotlinx-serialization's JsonBuilder flags under the lost field names ContentMapper sets
// (a = explicitNulls, b = ignoreUnknownKeys, c = isLenient, d = coerceInputValues).
package app.viewmodel2

import kotlinx.serialization.json.JsonBuilder

internal var JsonBuilder.a: Boolean
    get() = explicitNulls
    set(value) { explicitNulls = value }

internal var JsonBuilder.b: Boolean
    get() = ignoreUnknownKeys
    set(value) { ignoreUnknownKeys = value }

internal var JsonBuilder.c: Boolean
    get() = isLenient
    set(value) { isLenient = value }

internal var JsonBuilder.d: Boolean
    get() = coerceInputValues
    set(value) { coerceInputValues = value }
