/*
 * Pairs one tag with the id of the work spec it labels.
 */
package app.support

class WorkTagPair(val tag: String, val workSpecId: String)
