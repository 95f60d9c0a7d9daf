// Binding: kotlinx-coroutines' StateFlowImpl.updateState under its lost name, as a plain write.
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

/** updateState(expected = null, value): sets the value. */
fun <T> MutableStateFlow<T>.m(expected: Any?, value: T) {
    this.value = value
}
