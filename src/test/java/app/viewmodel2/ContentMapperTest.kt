/*
 * Feeds hand-written Xtream JSON objects to ContentMapper and checks the model it returns. As the
 * casts show, 16 gives a Movie, 15 a Series and 14 a LiveChannel. The objects are parsed with the
 * default kotlinx Json and left as raw JSON. The mapper itself must therefore read numbers sent as
 * text, drop entries without an id, and fill in missing names.
 */
package app.viewmodel2

import app.xtream.model.LiveChannel
import app.xtream.model.Movie
import app.xtream.model.Series
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Xtream stream mappers the catalogue sync uses (ContentMapper kinds 14 to 16). */
class ContentMapperTest {
    private fun json(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject

    @Test
    fun `each field lands in its place, numbers may come as text, and an entry without its id is dropped`() {
        // stream_id arrives as the text "7" and is read as 7. With no name present, the name is
        // built from the id as "Movie 7", and "1700000000" becomes the Long time.
        val movie = ContentMapper(16).invoke(json(
            """{"stream_id":"7","num":3,"stream_icon":"p.png","rating_5based":"4.5","category_id":"12","container_extension":"mkv","added":"1700000000"}""",
        )) as Movie
        assertEquals(Movie(7, 3, "Movie 7", "p.png", 4.5, "12", "mkv", 1_700_000_000L), movie)

        // num as text becomes 2. A rating that isn't a number ("n/a") gives null instead of
        // failing the entry.
        val series = ContentMapper(15).invoke(json(
            """{"series_id":9,"num":"2","name":"Harbour","cover":"c.png","plot":"P","rating_5based":"n/a","category_id":"5","last_modified":"1600000000"}""",
        )) as Series
        assertEquals(Series(9, 2, "Harbour", "c.png", "P", null, "5", 1_600_000_000L), series)

        // A missing id key and an explicit null id both give null for the whole entry.
        assertNull(ContentMapper(14).invoke(json("""{"name":"No id"}""")))
        assertNull(ContentMapper(16).invoke(json("""{"stream_id":null}""")))
    }

    @Test
    fun `a channel is archived only for tv_archive 1 or true, and a missing name follows the id`() {
        // The archive value is spliced into the JSON raw, so the string forms pass their own
        // quotes.
        fun channel(archive: String) = ContentMapper(14).invoke(json("""{"stream_id":42,"tv_archive":$archive}""")) as LiveChannel
        assertTrue(channel("1").tvArchive)
        // The upper-case string TRUE counts as archived, while "yes" and 0 don't.
        assertTrue(channel("\"TRUE\"").tvArchive)
        assertFalse(channel("\"yes\"").tvArchive)
        assertFalse(channel("0").tvArchive)
        // With no name, the channel is named from its id: Channel 42.
        assertEquals("Channel 42", channel("0").name)
    }
}
