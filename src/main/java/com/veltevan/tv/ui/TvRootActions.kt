/*
 * Bundles many unrelated no-argument actions into one callable type: each instance captures up to
 * two values plus a case index, and invoke casts the captured values to the types that case
 * expects and runs it. The cases cover resetting or setting Compose state, forwarding a captured
 * item to a callback, launching a now/next load for a channel, submitting a search, building an
 * enum descriptor and collecting alternative JSON names. The index and the captured types must
 * agree at construction, because a mismatch only shows up as a ClassCastException when the action
 * is invoked.
 */
package com.veltevan.tv.ui

import ads.AdViewModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import collections.MapHelpers
import collections.SeriesMapper
import coroutines.CoroutineLauncher
import fetch.ImageFetcher
import app.tv.screens.ImportViewModel
import app.tv.screens.NowNextLoader
import json.AlternativeNames
import json.Json
import kinds.SerialKinds
import kotlin.jvm.internal.e_2
import kotlinx.serialization.descriptors.SerialDescriptor
import app.playback.PlayableItem
import schema.JsonSchemaHelper
import search.SearchQueryHandler
import serial.EnumCodec
import serial.EnumTypeDescriptor
import serial.GeneratedTypeDescriptor
import serialization.SerializationFailure
import state.ViewModelState
import app.support.CursorQueries
import text.StringUtils
import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Profile
import app.xtream.model.Series

// Several no-argument actions sharing one class; caseIndex selects the action.
@Suppress("UNCHECKED_CAST")
class TvRootActions : () -> Any? {
    /**
     * Chooses the branch in invoke; any value outside 0..12 falls through to the alternative-names
     * case at the end.
     */
    val caseIndex: Int
    val first: Any?
    val second: Any?

    constructor(first: Any?, caseIndex: Int, second: Any?) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    /**
     * Fixed to case 7, which clears both states; the arguments arrive second-then-first.
     */
    constructor(second: MutableState<Any?>, first: MutableState<Any?>) {
        this.caseIndex = 7
        this.second = second
        this.first = first
    }

    override fun invoke(): Any? {
        when (this.caseIndex) {
            0 -> {
                return handleAdAction(first as AdViewModel, second as MutableState<Any?>)
            }
            1 -> {
                return handlePaletteAction(first as PlayableItem, second as MutableState<Any?>)
            }
            2 -> {
                // Runs the first action before the second, discards both results and returns Unit.
                val firstAction = first as () -> Any?
                val secondAction = second as () -> Any?
                firstAction.invoke()
                secondAction.invoke()
                return Unit
            }
            3 -> {
                (first as (Any?) -> Any?).invoke(second as Movie)
                return Unit
            }
            4 -> {
                (first as (Any?) -> Any?).invoke(second as Series)
                return Unit
            }
            5 -> {
                val viewModel = first as ImportViewModel
                val channel = second as LiveChannel
                // The loader runs in the view model's scope, so its lifetime is bound to that view
                // model.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    NowNextLoader(viewModel, channel, null, 1),
                    3)
                return Unit
            }
            6 -> {
                (first as (Any?) -> Any?).invoke(second as Profile)
                return Unit
            }
            7 -> {
                val secondState = second as MutableState<Any?>
                val firstState = first as MutableState<Any?>
                // Clears the second state before the first.
                secondState.value = null
                firstState.value = null
                return Unit
            }
            // Reads the state's current text, which must be a String, and normalizes it before
            // submitting it as a query.
            8 -> {
                (first as SearchQueryHandler).submit(StringUtils.normalize((second as MutableState<Any?>).value as String))
                return Unit
            }
            9 -> {
                val state = first as ViewModelState
                (second as MutableState<Any?>).value = state
                return Unit
            }
            10 -> {
                (first as (Any?) -> Any?).invoke(second)
                return Unit
            }
            11 -> {
                val codec = first as EnumCodec
                val serialName = second as String
                val values = codec.values
                val size = values.size
                // Creates a descriptor named serialName sized to the number of enum constants,
                // then adds one element per constant in the order codec.values returns them.
                val descriptor: GeneratedTypeDescriptor = EnumTypeDescriptor(serialName, size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                return descriptor
            }
            12 -> return CursorQueries.create(Pair(first as ImageFetcher, second as e_2))
            else -> {
                // Maps every alternative name declared on the descriptor's elements to that
                // element's index and rejects any name claimed twice.
                val descriptor = first as SerialDescriptor
                val json = second as Json

                val linkedHashMap: MutableMap<String, Int> = LinkedHashMap()
                val configuration = json.configuration
                JsonSchemaHelper.validate(descriptor, json)
                val elementsCount = descriptor.elementsCount

                for (index in 0 until elementsCount) {
                    // Only AlternativeNames annotations are kept; other annotations on the element
                    // are ignored.
                    val annotations: Iterable<*> = descriptor.getElementAnnotations(index)
                    val matching = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            matching.add(annotation)
                        }
                    }
                    // Only a single names annotation on an element is taken into account.
                    val tag = (if (matching.size == 1) matching[0] else null) as AlternativeNames?
                    if (tag != null) {
                        val names = tag.names
                        if (names != null) {
                            for (s in names) {
                                val text = if (descriptor.kind == SerialKinds.ENUM) "enum value" else "property"
                                // Also fires when one element repeats a name. Example: element 0
                                // declares a and b, element 1 declares b; on reaching b for
                                // element 1 the lookup finds index 0 and the message names element
                                // 0.
                                if (linkedHashMap.containsKey(s)) {
                                    val message = "The suggested name '" + s + "' for " + text + " " + descriptor.getElementName(index) +
                                        " is already one of the names for " + text + " " +
                                        descriptor.getElementName((MapHelpers.getValue(s, linkedHashMap) as Number).toInt()) + " in " + descriptor
                                    throw SerializationFailure(message)
                                }
                                linkedHashMap.put(s, index)
                            }
                        }
                    }
                }
                // Returns the shared empty map rather than the new one when no element declared
                // names.
                return if (linkedHashMap.isEmpty()) SeriesMapper.EMPTY else linkedHashMap
            }
        }
    }
}
