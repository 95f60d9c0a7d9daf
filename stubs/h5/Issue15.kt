// Binding: media3's DefaultTrackSelector and its parameters builder under their lost names (issue 15).
package h5

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

typealias p_2 = DefaultTrackSelector

/** setParameters(builder) */
fun DefaultTrackSelector.f(builder: DefaultTrackSelector.Parameters.Builder) = setParameters(builder)

/** clearOverridesOfType */
fun DefaultTrackSelector.Parameters.Builder.b(trackType: Int): DefaultTrackSelector.Parameters.Builder = clearOverridesOfType(trackType)

/** setTrackTypeDisabled */
fun DefaultTrackSelector.Parameters.Builder.d(trackType: Int, disabled: Boolean): DefaultTrackSelector.Parameters.Builder =
    setTrackTypeDisabled(trackType, disabled)
