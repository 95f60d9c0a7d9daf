package devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.outcome.ErrorState
import app.outcome.Outcome
import app.playlist.ActivationRepository
import app.playlist.ChatHandoff
import app.playlist.SupportThreadRepository
import com.veltevan.core.network.admin.SupportThreadDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The support screen's model: the device's support thread, a message sent into it, and the
 * hand-off of the chat to a phone (through the activation repository's hand-off link).
 */
class DevicesViewModel(
    val session: ActivationRepository,
    val support: SupportThreadRepository,
) : ViewModel() {
    private val _thread = MutableStateFlow<SupportThreadDto?>(null)
    /** The thread as the back-end last returned it; null before the first message. */
    val thread: StateFlow<SupportThreadDto?> = _thread.asStateFlow()

    private val _handoff = MutableStateFlow<ChatHandoff?>(null)
    val handoff: StateFlow<ChatHandoff?> = _handoff.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    /** The hand-off's error text. */
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _sendFailed = MutableStateFlow(false)
    val sendFailed: StateFlow<Boolean> = _sendFailed.asStateFlow()

    /** Reloads the thread by its id once one is known; a failed load keeps what is shown. */
    fun refresh() {
        val threadId = _thread.value?.threadId ?: return
        viewModelScope.launch { support.loadSupportThread(threadId)?.let { _thread.value = it } }
    }

    /** Sends [text] (ignored when blank); the thread the back-end returns replaces the shown one. */
    fun send(text: String) {
        if (text.isBlank()) return
        viewModelScope.launch {
            val updated = support.sendSupportMessage(text.trim())
            if (updated != null) _thread.value = updated
            _sendFailed.value = updated == null
        }
    }

    /** Asks the back-end for a hand-off link for the phone's QR code. */
    fun startHandoff() {
        viewModelScope.launch {
            when (val result = session.startHandoff()) {
                is Outcome.Success -> _handoff.value = result.value
                is ErrorState -> _error.value = result.message
            }
        }
    }
}
