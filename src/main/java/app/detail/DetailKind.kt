package app.detail

/** The kind of title a detail page opens. */
enum class DetailKind { MOVIE, SERIES }
