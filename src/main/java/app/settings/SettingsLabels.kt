package app.settings

/** A settings choice: the string resource of its label (StringResolver kind 1 reads it). */
interface SettingsChoice {
    val labelRes: Int
}

/** A settings section: the string resource of its title (StringResolver kind 2 reads it). */
interface SettingsSection {
    val labelRes: Int
}

/** A settings entry: the string resource of its label (StringResolver kind 3 reads it). */
interface SettingsEntry {
    val labelRes: Int
}
