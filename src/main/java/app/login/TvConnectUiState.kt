package app.login

/**
 * pairCode is empty and pairSecondsLeft is 0 after a failed pairing request.
 */
data class TvConnectUiState(
    val method: TvConnectMethod,
    val loading: Boolean,
    val error: String?,
    val deviceMac: String,
    val deviceKey: String,
    val xtreamUrl: String,
    val xtreamUser: String,
    val xtreamPass: String,
    val m3uUrl: String,
    val code: String,
    val pairCode: String,
    val pairSecondsLeft: Int,
    val enabledMethods: Set<TvConnectMethod>,
    val selfServeUrl: String,
) {
    /** The state at start: nothing typed, not loading, the given methods offered. */
    constructor(enabledMethods: Set<TvConnectMethod>) :
        this(TvConnectMethod.MAC, false, null, "", "", "", "", "", "", "", "", 0, enabledMethods, "")

    /** This state marked loading, its error cleared (LoginAction, before launching a sign-in). */
    fun startLoading(): TvConnectUiState = copy(loading = true, error = null)
}
