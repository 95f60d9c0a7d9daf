package app.xmltv

/** A guide programme; [start] and [stop] are epoch milliseconds, [categories] the category names joined by commas. */
data class XmltvProgramme(
    val channelId: String,
    val start: Long,
    val stop: Long,
    val title: String,
    val description: String?,
    val lang: String?,
    val categories: String?,
)
