// Binding: media3-exoplayer's decoder init error under its lost short name (issue 15).
package x4

typealias o_2 = androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
