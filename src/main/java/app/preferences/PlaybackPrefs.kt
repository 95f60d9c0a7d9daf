package app.preferences

/**
 * Playback settings.
 */
public data class PlaybackPrefs(
    val autoplayNext: Boolean,
    val backgroundAudio: Boolean,
    val pip: Boolean,
    val streamQuality: StreamQuality,
    val preferHdr: Boolean,
    val hwAccel: Boolean,
    val audioLanguage: AudioLanguage,
    val subtitleLanguage: SubtitleLanguage,
    val playerChoice: PlayerChoice,
    val externalPackage: String,
)
