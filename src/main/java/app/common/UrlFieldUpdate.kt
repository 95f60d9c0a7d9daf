package app.common

import androidx.compose.runtime.MutableState

/** DetailAction kind 1's step: the URL field takes [url], then [onResult] receives it. */
object UrlFieldUpdate {
    @Suppress("UNCHECKED_CAST")
    fun update(url: String, state: MutableState<*>, onResult: (String) -> Unit) {
        (state as MutableState<String>).value = url
        onResult(url)
    }
}
