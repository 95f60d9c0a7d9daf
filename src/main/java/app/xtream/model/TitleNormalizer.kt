package app.xtream.model

object TitleNormalizer {
    private val prefixPattern = Regex("^\\s*[A-Za-z]{2,4}\\s*[|:\\-]\\s*")
    private val qualityTagPattern = Regex("\\b(fhd|uhd|hd|sd|4k|8k|1080p?|720p?|hevc|h265|h264|raw|backup|alt)\\b")
    private val nonAlphanumericPattern = Regex("[^a-z0-9]+")

    /**
     * Builds a comparison key from a title: lowercased, up to two short prefixes
     * like "EN |" removed, quality tags dropped and only letters and digits kept.
     */
    fun normalize(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        // Lowercased first because the tag pattern lists only lowercase forms.
        var value = raw.lowercase().trim()
        // Two passes, so "EN | Movie 4K" becomes "movie".
        repeat(2) {
            value = prefixPattern.replace(value, "")
        }
        value = qualityTagPattern.replace(value, " ")
        return value.replace(nonAlphanumericPattern, "")
    }
}
