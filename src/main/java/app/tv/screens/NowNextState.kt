package app.tv.screens

import app.xtream.model.EpgProgramme as Programme

/** Programme on air now, the next one and the one after it. */
data class NowNextState(
    val now: Programme?,
    val next: Programme?,
    val later: Programme?,
) {
    /**
     * Labels the output "NowNext", not the class name.
     */
    override fun toString(): String = "NowNext(now=$now, next=$next, later=$later)"
}
