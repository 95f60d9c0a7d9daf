/*
 * Bundles a guide's XMLTV URL with its EpgMatchSummary as one comparable value.
 */
package app.preferences

data class EpgPrefs(val xmltvUrl: String, val summary: EpgMatchSummary)
