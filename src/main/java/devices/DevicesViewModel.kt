package devices

import androidx.lifecycle.ViewModel
import app.playlist.ActivationRepository
import app.playlist.SupportThreadRepository

/**
 * The support screen's model (the device's activation and its support thread). No screen piece
 * in the tree reads a member of it yet, so it holds only what the component hands it.
 */
class DevicesViewModel(
    val session: ActivationRepository,
    val support: SupportThreadRepository,
) : ViewModel()
