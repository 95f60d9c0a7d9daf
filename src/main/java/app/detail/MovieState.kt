/*
 * Detail state holding loaded movie details; toString prints Movie(detail=...).
 */
package app.detail

import app.xtream.model.MovieDetail

data class MovieState(val detail: MovieDetail) : DetailState {
    override fun toString(): String = "Movie(detail=$detail)"
}
