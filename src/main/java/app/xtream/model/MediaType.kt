package app.xtream.model

/** The kind of title whose watch progress is kept; stored by name as the stream type. */
enum class MediaType { MOVIE, SERIES_EP }
