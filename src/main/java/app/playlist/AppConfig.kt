/*
 * Reads string settings. A missing key counts as enabled, and only the exact value "false"
 * disables it.
 */
package app.playlist

data class AppConfig(
    val values: Map<String, String> = emptyMap(),
) {
    fun isEnabled(key: String): Boolean = values[key] != "false"

    /**
     * For example, " EN, fr,," gives [en, fr].
     */
    fun getEnabledLanguages(): List<String> =
        values["app_languages_enabled"]
            ?.split(',')
            ?.map { it.trim().lowercase() }
            ?.filter { it.isNotEmpty() }
            .orEmpty()
}
