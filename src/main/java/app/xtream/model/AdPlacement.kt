package app.xtream.model

/** Where an ad shows; [key] is the placement name the back-end gives an ad. */
enum class AdPlacement(val key: String) {
    LAUNCH("launch"),
    HOME("home"),
    MOVIES("movies"),
    SERIES("series");

    companion object {
        val all: List<AdPlacement> = entries
    }
}
