package app.tv.screens

import app.xtream.model.EpgProgramme
/** EpgProgramme on air now, the next one and the one after it. */
data class NowNextState(
    val now: EpgProgramme?,
    val next: EpgProgramme?,
    val later: EpgProgramme?,
) {
    /**
     * Labels the output "NowNext", not the class name.
     */
    override fun toString(): String = "NowNext(now=$now, next=$next, later=$later)"
}
