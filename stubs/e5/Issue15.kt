// Binding: media3-exoplayer's source types under their lost short names (issue 15).
package e5

typealias b_2 = androidx.media3.exoplayer.source.BehindLiveWindowException
typealias a_2 = androidx.media3.exoplayer.source.MediaSource
