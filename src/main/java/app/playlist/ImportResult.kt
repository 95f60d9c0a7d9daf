package app.playlist

/** How an M3U import ended; [Failed] carries the message to show. */
sealed interface ImportResult
