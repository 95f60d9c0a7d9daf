package app.detail

/** What the detail page shows: loading, a movie, a series, or an error. */
sealed interface DetailState

data object LoadingState : DetailState
