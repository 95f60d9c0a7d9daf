package app.support

/** A value worked out by a suspending call. */
interface Suspendable {
    suspend fun resolve(): Any?
}
