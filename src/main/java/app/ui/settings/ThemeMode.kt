package app.ui.settings

import app.appearance.Mode

/** The settings screen's name for the appearance theme mode, stored as the appearance `mode`. */
typealias ThemeMode = Mode

/** The picker's label: the mode's name in title case (SettingTransform shows its own text for SYSTEM). */
val Mode.label: String get() = name.lowercase().replaceFirstChar { it.uppercase() }
