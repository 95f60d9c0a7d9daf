package app.preferences

import app.appearance.Accent

/** The accent colour picked in settings (ActionDispatcher kind 5 → ResumableTask 11). */
typealias PreferenceChange = Accent

val Accent.key: String get() = name
