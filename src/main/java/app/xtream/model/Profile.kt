/*
 * Profile value keyed by id; hasPin records only whether a PIN exists, holding no PIN itself.
 */
package app.xtream.model

data class Profile(
    val id: String,
    val name: String,
    val isKid: Boolean,
    val hasPin: Boolean,
)
