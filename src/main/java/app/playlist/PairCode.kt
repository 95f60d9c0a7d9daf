/*
 * Pairs a code string with how many seconds it stays valid.
 */
package app.playlist

data class PairCode(val code: String, val ttlSeconds: Int)
