package app.language

/** The app's language choice, stored by constant name; SYSTEM follows the device. */
enum class Language(val code: String) {
    SYSTEM(""),
    ENGLISH("en"),
    FRENCH("fr"),
    GERMAN("de"),
    SPANISH("es"),
    ARABIC("ar");

    companion object {
        /** The language of an ISO 639-1 code, any case; null for a blank or unknown code. */
        fun fromCode(code: String?): Language? =
            if (code.isNullOrBlank()) null else entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
