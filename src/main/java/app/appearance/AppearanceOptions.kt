package app.appearance

/*
 * The appearance choices, stored by constant name (AppearanceRepository). The theme
 * (AppearanceContent) reads Mode as its theme mode and caps FontScale at LARGE by order.
 */

enum class Mode { SYSTEM, LIGHT, DARK }

enum class Accent { CYAN, BLUE, PURPLE, GREEN, ORANGE }

enum class Background { QUIET, GRADIENT }

enum class FontScale { SMALL, REGULAR, LARGE, EXTRA_LARGE }

enum class DisplaySize { COMPACT, DEFAULT, LARGE }

enum class GridColumns { THREE, FOUR, FIVE, SIX }

enum class CardSpacing { COMPACT, COZY, COMFORTABLE }

enum class SeriesLayout { GRID, LIST }

enum class BrowseLayout { SMART_GRID, GRID, LIST }
