package app.notification

import app.language.Language

/** The app language's key: its code. */
val Language.key: String get() = code
