package state

/** Asks for a one-shot guide refresh: StartupAction (kind other than 0) enqueues the guide worker on it. */
object EpgRefreshSignal
