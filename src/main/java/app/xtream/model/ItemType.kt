package app.xtream.model

/** The kind of a saved item; stored by name. */
enum class ItemType { CHANNEL, MOVIE, SERIES }
