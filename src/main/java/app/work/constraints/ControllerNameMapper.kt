/*
 * Maps a constraint controller to the simple name of its runtime class.
 */
package app.work.constraints

object ControllerNameMapper : (ConstraintController) -> String {
    override fun invoke(controller: ConstraintController) = controller::class.java.simpleName
}
