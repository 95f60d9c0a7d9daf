package app.playback

/**
 * The bucket a playback error falls in (ErrorClassifier). RetryPolicy keys its retry budgets on the
 * ordinals of the five retried buckets: 0 NETWORK, 2 HTTP_SERVER, 8 LIVE_WINDOW,
 * 9 SOURCE_MALFORMED, 12 UNKNOWN; the others are never retried.
 */
enum class PlaybackErrorType {
    NETWORK,
    HTTP_AUTH,
    HTTP_SERVER,
    PROVIDER_LIMIT,
    EMPTY_RESPONSE,
    DECODER,
    DRM,
    SSL,
    LIVE_WINDOW,
    SOURCE_MALFORMED,
    CLEAR_TEXT_BLOCKED,
    FORMAT_UNSUPPORTED,
    UNKNOWN,
}
