package app.work.constraints

import kotlinx.coroutines.flow.FlowCollector

class ConstraintsCombiner {
    /**
     * Emits exactly one state. Array order decides which non-default entry wins, and an empty
     * array emits DEFAULT.
     */
    suspend operator fun invoke(collector: FlowCollector<ConstraintState>, constraints: Array<ConstraintState>) {
        // use first entry that is not default
        // or the default value if all entries are default
        val notDefault = constraints.firstOrNull { it != ConstraintState.DEFAULT }
        collector.emit(notDefault ?: ConstraintState.DEFAULT)
    }
}
