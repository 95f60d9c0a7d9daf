package app.xtream.model

import app.viewmodel2.ContentMapper
import kotlinx.serialization.json.JsonObject

/*
 * One entry of an Xtream stream list as a model, through ContentMapper's stream mappers (kinds 14
 * to 16); null without its id.
 */

fun JsonObject.toLiveChannel(): LiveChannel? = ContentMapper(14).invoke(this) as LiveChannel?

fun JsonObject.toSeries(): Series? = ContentMapper(15).invoke(this) as Series?

fun JsonObject.toMovie(): Movie? = ContentMapper(16).invoke(this) as Movie?
