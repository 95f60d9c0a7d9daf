/*
 * Orders objects for several lists, with the sort chosen by kind. Each branch casts both operands
 * to its own type, so mixing types throws ClassCastException. Kind 0 sorts programmes by start
 * time and kind 3 sorts zip entries by canonical path, both ascending.
 */
package app.tv.screens

import errors.Errors
import ioutil.ZipEntry
import model.MediaItem
import model.Programme
import ordering.RankedItem
import prefetch.PrefetchTask

class EventComparator(@JvmField val kind: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            0 -> compareValues((o1 as Programme).startMillis, (o2 as Programme).startMillis)
            1 -> {
                // Lower-casing both names makes the order ignore case.
                val first = (o1 as MediaItem).name.lowercase()
                val second = (o2 as MediaItem).name.lowercase()
                compareValues(first, second)
            }
            // The operands are swapped, so newer timestamps come first.
            2 -> compareValues((o2 as MediaItem).timestamp, (o1 as MediaItem).timestamp)
            3 -> compareValues((o1 as ZipEntry).canonicalPath, (o2 as ZipEntry).canonicalPath)
            4 -> {
                o2 as RankedItem
                o1 as RankedItem
                compareValues(2, 2)
            }
            5 -> throw Errors.unsupported(o2)
            else -> {
                // Prefetch ordering puts tasks with a view before those without. Among those,
                // tasks needed for the next frame come first, then higher viewVelocity, then
                // smaller distanceToItem.
                val first = o1 as PrefetchTask
                val second = o2 as PrefetchTask
                val view = first.view
                if ((view == null) != (second.view == null)) {
                    if (view == null) {
                        return 1
                    }
                } else {
                    val neededNextFrame = first.neededNextFrame
                    if (neededNextFrame == second.neededNextFrame) {
                        // Subtracting first from second puts the faster view first: velocities 5
                        // and 2 give -3, so first sorts earlier.
                        val velocityDelta = second.viewVelocity - first.viewVelocity
                        if (velocityDelta != 0) {
                            return velocityDelta
                        }
                        val distanceDelta = first.distanceToItem - second.distanceToItem
                        return if (distanceDelta != 0) distanceDelta else 0
                    }
                    if (!neededNextFrame) {
                        return 1
                    }
                }
                -1
            }
        }
    }
}
