/*
 * Holds one channel's stream id and name, with optional number, logo and stream URL.
 */
package app.player2

data class ZapChannel(val streamId: Int, val number: Int?, val name: String, val logo: String?, val streamUrl: String?)
