package app.xtream.model

/** The three catalogue kinds, in the order that ordinal switches read; [action] is the Xtream API call that lists its categories. */
enum class CategoryType(val action: String) {
    LIVE("get_live_categories"),
    VOD("get_vod_categories"),
    SERIES("get_series_categories"),
}
