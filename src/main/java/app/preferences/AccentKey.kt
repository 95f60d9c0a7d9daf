package app.preferences

import app.appearance.Accent

/** The accent colour's key: its name. */
val Accent.key: String get() = name
