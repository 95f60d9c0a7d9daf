// Binding: media3-common's error types under their lost short names (issue 15).
package h4

typealias h0_2 = androidx.media3.common.PlaybackException
typealias g0_2 = androidx.media3.common.ParserException

/** PlaybackException.errorCode */
val androidx.media3.common.PlaybackException.c: Int get() = errorCode

typealias y_2 = androidx.media3.common.MediaItem

/** MediaItem.localConfiguration */
val androidx.media3.common.MediaItem.b: androidx.media3.common.MediaItem.LocalConfiguration? get() = localConfiguration
