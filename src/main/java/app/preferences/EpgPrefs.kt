package app.preferences

/**
 * Plain value holder; equality compares both the URL and the summary.
 */
data class EpgPrefs(val customUrl: String, val summary: EpgMatchSummary)
