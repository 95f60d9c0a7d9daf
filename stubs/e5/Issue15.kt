// Binding: media3-exoplayer's source types under their lost short names (issue 15).
package e5

typealias b_2 = androidx.media3.exoplayer.source.BehindLiveWindowException
typealias a_2 = androidx.media3.exoplayer.source.MediaSource

/** MediaSource.Factory.createMediaSource */
fun androidx.media3.exoplayer.source.MediaSource.Factory.c(item: androidx.media3.common.MediaItem): androidx.media3.exoplayer.source.MediaSource =
    createMediaSource(item)

/** MediaSource.Factory.setLoadErrorHandlingPolicy */
fun androidx.media3.exoplayer.source.MediaSource.Factory.f(policy: androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy) =
    setLoadErrorHandlingPolicy(policy)
