// Binding: media3's ExoPlayer and its lost member names.
package o4

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource

typealias x_2 = ExoPlayer

/** setMediaSource */
fun ExoPlayer.B(source: MediaSource) = setMediaSource(source)

/** prepare */
fun ExoPlayer.y() = prepare()

/** seekTo(mediaItemIndex, positionMs) */
fun ExoPlayer.g(mediaItemIndex: Int, positionMs: Long) = seekTo(mediaItemIndex, positionMs)

/** currentMediaItemIndex */
fun ExoPlayer.m(): Int = currentMediaItemIndex

/** currentPosition */
fun ExoPlayer.n(): Long = currentPosition

/** setPlayWhenReady */
fun ExoPlayer.C(playWhenReady: Boolean) = setPlayWhenReady(playWhenReady)
