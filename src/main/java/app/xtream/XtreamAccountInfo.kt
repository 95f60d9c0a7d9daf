package app.xtream

/** Subset of the `user_info` object in an Xtream auth response. */
data class XtreamAccountInfo(
    val status: String?,
    val expiresAtEpochSeconds: Long?,
    val maxConnections: Int?,
    val activeConnections: Int?,
)
