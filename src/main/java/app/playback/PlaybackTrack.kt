/*
 * Describes one selectable track for the UI: its id, label, optional language and whether it is
 * currently selected.
 */
package app.playback

data class PlaybackTrack(
    val id: String,
    val label: String,
    val isSelected: Boolean,
    val language: String?
) {
    /**
     * Hashes fields in a different order from the constructor; equal values still hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + label.hashCode()
        result = result * 31 + (language?.hashCode() ?: 0)
        return result * 31 + isSelected.hashCode()
    }

    override fun toString(): String =
        "PlaybackTrack(id=$id, label=$label, language=$language, isSelected=$isSelected)"
}
