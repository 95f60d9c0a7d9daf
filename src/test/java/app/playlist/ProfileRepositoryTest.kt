/*
 * Tests ProfileRepository over the profile list store. The store is cleared before each test, so
 * every test seeds a fresh Default profile with id default through ensureDefaultProfile. PINs are
 * set and checked through the repository, while the raw records read from the store show the salt
 * and hash that setPin writes.
 */
package app.playlist

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.preferences.ProfileListStore
import app.preferences.PreferenceKeys
import app.preferences.profilesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = ProfileListStore(context)
    private val profiles = ProfileRepository(store)

    @Before fun clear() {
        runBlocking { context.profilesDataStore.edit { it.clear() } }
    }

    @Test
    fun `a PIN set on a profile locks it and opens it again`() = runBlocking {
        profiles.ensureDefaultProfile()
        // Surrounding spaces are trimmed from the name.
        val kids = profiles.addProfile("  Kids ", isKid = true)
        profiles.setPin(kids.id, "4321")
        assertEquals(listOf("Default" to false, "Kids" to true), profiles.profiles.first().map { it.name to it.hasPin })
        assertTrue(profiles.checkPin(kids.id, "4321"))
        assertFalse(profiles.checkPin(kids.id, "1234"))
    }

    @Test
    fun `the active profile is the chosen one, else the seeded default`() = runBlocking {
        profiles.ensureDefaultProfile()
        val kids = profiles.addProfile("Kids", isKid = true)
        // With no active id stored, the seeded default is reported as the active profile.
        assertEquals("default", profiles.activeProfileId.first())
        context.profilesDataStore.edit { it[PreferenceKeys.activeProfileIdKey] = kids.id }
        assertEquals(kids.id, profiles.activeProfileId.first())
        assertEquals("Kids", profiles.activeProfile.first()?.name)
    }

    @Test
    fun `PIN hashing is salted PBKDF2, a profile without PIN is open, an unknown one is refused`() = runBlocking {
        profiles.ensureDefaultProfile()
        profiles.setPin("default", "0000")
        // Reads the raw stored record so the salt and hash can be compared.
        val first = store.profiles.first().single()
        profiles.setPin("default", "0000")
        val second = store.profiles.first().single()
        // Setting the same PIN again draws a new salt, so the stored hash changes as well.
        assertNotEquals(first.pinSalt, second.pinSalt)
        assertNotEquals(first.pinHash, second.pinHash)
        // 44 characters is the length of 32 bytes in padded Base64: ceil(32 / 3) * 4 = 44.
        assertEquals(44, second.pinHash!!.length)
        assertTrue(profiles.checkPin("default", "0000"))
        // An empty name becomes Profile, and with no PIN set any input opens the profile.
        val open = profiles.addProfile("", isKid = false)
        assertEquals("Profile", open.name)
        assertTrue(profiles.checkPin(open.id, "anything"))
        assertFalse(profiles.checkPin("nobody", "0000"))
    }
}
