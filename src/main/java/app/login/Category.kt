package app.login

import app.xtream.model.Profile

/** The profile list as the profiles model shows it: loading until the first read, then the profiles. */
sealed interface Category {
    data object Loading : Category

    data class Loaded(val profiles: List<Profile>) : Category
}
