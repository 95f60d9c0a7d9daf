/*
 * Holds one cast entry, in which the character, photo URL and person id may be null.
 */
package app.xtream.model

data class CastMember(
    val name: String,
    val character: String?,
    val profileUrl: String?,
    val personId: Int?
)
