package app.notification

import app.appearance.BrowseLayout
import app.appearance.FontScale
import app.appearance.SeriesLayout
import app.language.Language

/*
 * The settings pickers' names for the appearance choices they send to ActionDispatcher
 * (kinds 1 to 4), each stored by ResumableTask under its appearance key.
 */

/** The app language (ActionDispatcher kind 1 → ResumableTask 6); its key is the language code. */
typealias ChannelEvent = Language

/** The font size (kind 4 → ResumableTask 7). */
typealias EpgEvent = FontScale

/** The movies browse layout (kind 3 → ResumableTask 8). */
typealias MovieEvent = BrowseLayout

/** The series layout (kind 2 → ResumableTask 10). */
typealias SeriesEvent = SeriesLayout

val Language.key: String get() = code
