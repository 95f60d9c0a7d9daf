package app.profile

import kotlinx.coroutines.CoroutineScope

/**
 * The PIN check of the active profile (the block h0_2 runs as case 10): with no selected profile
 * the result is true without asking the repository; otherwise the repository checks [pin] against
 * the selected profile's id. [onResult] receives the outcome.
 */
class ProfilePinCheck(
    private val viewModel: ProfileViewModel,
    private val onResult: (Boolean) -> Unit,
    private val pin: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profileId = viewModel.selectedProfileFlow.value?.id
        val success = if (profileId != null) viewModel.repo.checkPin(profileId, pin) else true
        onResult(success)
    }
}
