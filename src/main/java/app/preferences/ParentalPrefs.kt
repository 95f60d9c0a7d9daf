package app.preferences

/**
 * Parental control settings.
 */
public data class ParentalPrefs(
    val pinHash: String?,
    val pinSalt: String?,
    val hideAdult: Boolean,
    val requirePinToWatch: Boolean,
    val blockAdultChannels: Boolean,
)
