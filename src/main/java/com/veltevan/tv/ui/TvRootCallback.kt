/*
 * Bundles three one-argument callbacks over two captured states, chosen by the case index: a
 * destination selection, a focus change copied into both states, and a text update that resets the
 * second state to false.
 */
package com.veltevan.tv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.veltevan.tv.ui.components.TvDestination

class TvRootCallback(
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val firstState = this.firstState
        val secondState = this.secondState
        when (this.caseIndex) {
            0 -> {
                return selectDestination(firstState, secondState, o as TvDestination)
            }
            1 -> {
                // Copies isFocused into both states, first state before second.
                val o2 = o as FocusState
                val focusInfo = o2 as FocusState
                firstState.value = focusInfo.isFocused
                val focused = focusInfo.isFocused
                val adWidth = ads.adWidth
                secondState.value = focused
                return Unit
            }
            else -> {
                // Stores the new text and sets the second state to false.
                val text = o as String
                firstState.value = text
                secondState.value = false
                return Unit
            }
        }
    }
}
