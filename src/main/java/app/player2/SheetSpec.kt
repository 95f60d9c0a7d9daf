package app.player2

/**
 * Each option pairs an id (first) with display text (second); selectedId matches an id, null means
 * none.
 */
data class SheetSpec(val title: String, val options: List<Pair<String, String>>, val selectedId: String?, val onSelect: (String) -> Unit)

/** What the player's selection callbacks write into its open-sheet state (StateUpdateHandler branch 6). */
typealias SelectionItem = SheetSpec
