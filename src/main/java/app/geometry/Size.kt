package app.geometry

/** Simple immutable width/height representation. */
data class Size(val width: Dimension, val height: Dimension) {
  companion object {
    /**
     * A zero-by-zero pixel size shared as one instance.
     */
    val EMPTY = Size(Px.ZERO, Px.ZERO)
  }
}
