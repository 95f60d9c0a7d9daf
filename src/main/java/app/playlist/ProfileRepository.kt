/*
 * Keeps user profiles in a ProfileListStore and turns them into Profile models. It can add
 * profiles, seed a default one, and set and check a PIN. Every write reads the current list once
 * with first() and saves a whole new list through replaceProfiles. PINs are stored as a base64
 * PBKDF2 hash next to a random base64 salt for each profile.
 */
package app.playlist

import android.util.Base64
import app.preferences.ProfileListStore
import app.xtream.model.Profile
import com.veltevan.core.datastore.ProfileRecord
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.login.ProfilesState

class ProfileRepository(private val store: ProfileListStore) {

    /**
     * Only whether a PIN hash exists reaches the Profile; the salt and hash stay in the record.
     */
    val profiles =
        store.profiles
            .map { list -> list.map { Profile(it.id, it.name, it.isKid, hasPin = it.pinHash != null) } }

    /** The stored profiles, read once, as the profiles model shows them. */
    suspend fun loadProfiles(): ProfilesState = ProfilesState.Loaded(profiles.first())

    /** The active profile's id; the seeded "default" profile until one is chosen. */
    val activeProfileId: Flow<String> = store.activeProfileId.map { it ?: "default" }

    /**
     * This emits null when no id is active or the id matches no profile. distinctUntilChanged
     * skips emissions where the matched record is unchanged, for example when only another profile
     * was edited.
     */
    val activeProfile =
        combine(store.activeProfileId, store.profiles) { id, list -> list.firstOrNull { it.id == id } }
            .distinctUntilChanged()

    suspend fun addProfile(name: String, isKid: Boolean): Profile {
        val record =
            ProfileRecord(
                id = UUID.randomUUID().toString(),
                name = name.trim().ifBlank { "Profile" },
                isKid = isKid,
            )
        store.replaceProfiles(store.profiles.first() + record)
        return Profile(record.id, record.name, record.isKid, false)
    }

    suspend fun ensureDefaultProfile() {
        // This seeds only an empty list; a non-empty list without a "default" id is left as it is.
        if (store.profiles.first().isEmpty()) store.replaceProfiles(listOf(ProfileRecord("default", "Default")))
    }

    suspend fun setPin(profileId: String, pin: String) {
        // The salt is 16 random bytes, base64-encoded so it can be stored as a string; pbkdf2
        // decodes it again.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        val hash = pbkdf2(pin, salt)
        // An unknown profileId leaves every record unchanged, but the list is still written back.
        store.replaceProfiles(
            store.profiles.first().map { if (it.id == profileId) it.copy(pinSalt = salt, pinHash = hash) else it },
        )
    }

    // A profile without a stored salt or hash has no PIN and is always unlocked.
    suspend fun checkPin(profileId: String, pin: String): Boolean {
        val record = store.profiles.first().firstOrNull { it.id == profileId } ?: return false
        val salt = record.pinSalt ?: return true
        val hash = record.pinHash ?: return true
        return pbkdf2(pin, salt) == hash
    }

    private fun pbkdf2(pin: String, saltBase64: String): String {
        val saltBytes = Base64.decode(saltBase64, Base64.NO_WRAP)
        val spec = PBEKeySpec(pin.toCharArray(), saltBytes, 120_000, 256)
        val skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return Base64.encodeToString(skf.generateSecret(spec).encoded, Base64.NO_WRAP)
    }

    companion object
}
