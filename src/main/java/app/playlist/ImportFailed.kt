/*
 * Represents the failed case of ImportResult, carrying only a message.
 */
package app.playlist

data class Failed(val message: String) : ImportResult
