package app.login

/**
 * pairCode is empty and pairSecondsLeft is 0 after a failed pairing request.
 */
internal data class TvConnectUiState(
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
)
