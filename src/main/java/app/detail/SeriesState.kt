/*
 * Detail state holding loaded series details; toString prints Series(detail=...).
 */
package app.detail

import app.xtream.model.SeriesDetail

data class SeriesState(val detail: SeriesDetail) : DetailState {
    override fun toString(): String = "Series(detail=$detail)"
}
