package app.xtream.model

/** A season of a series, by its number. */
data class Season(val id: Int)
