package app.outcome

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the repositories run blocking work on. */
class AppDispatchers(val io: CoroutineDispatcher = Dispatchers.IO)
