/*
 * Applies one animated value to a graphics layer. invoke casts its argument to e0_2 and then to
 * s0_2, reads layerValue.value as a Float and passes it to h and then to i. caseIndex only picks
 * the branch, so any index, including ones past 8, takes the same path.
 */
package app.login

import g1.e0_2
import g1.s0_2
import androidx.compose.runtime.State

/** Graphics-layer block that passes the state's value to both layer setters; every case does the same. */
internal class GraphicsLayerBlock(val layerValue: State<Number>, val caseIndex: Int) : (Any?) -> Any {
	/**
	 * A null or mistyped argument throws in the casts before either setter runs.
	 */
	override fun invoke(o: Any?): Any {
		val layer = o as e0_2
		when 
		(caseIndex) {
			// toFloat converts any Number, so Int 2 becomes 2.0f and Double 0.75 becomes 0.75f;
			// the state is read a second time for i.
			0 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			1 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			2 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			3 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			4 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			5 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			6 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			7 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			8 -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
			else -> { val floatValue = layerValue.value.toFloat(); val scope = layer as s0_2; scope.h(floatValue); scope.i(layerValue.value.toFloat()) }
		}
		return Unit
	}
}
