package com.veltevan.tv.app.detail.detail

import app.playlist.SyncRepository
import kotlin.jvm.internal.Ref

/** A picker's state (ActionDispatcher kind 4): the index of the chosen entry. */
data class PickerState(val selectedIndex: Int)

/** ActionDispatcher kind 4's outlined step: hands the picker's updated state on to [onDone] ([mask]: the call's default-argument mask). */
internal fun SyncRepository.Companion.handOnPickerState(progress: Ref.ObjectRef<PickerState>, onDone: (Any?) -> Any?, mask: Int) {
    onDone(progress.element)
}
