// Binding: DataStore's read states (androidx.datastore.core.State and its cases) under their lost short names; b = the value or the read failure.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package q3

internal typealias h0_2 = androidx.datastore.core.State<*>
internal typealias c_2 = androidx.datastore.core.Data<*>
internal typealias c0_2 = androidx.datastore.core.ReadException<*>
internal typealias a0_2 = androidx.datastore.core.UnInitialized
internal typealias i0 = androidx.datastore.core.Final<*>

internal val c_2.b: Any? get() = value
internal val c0_2.b: Throwable get() = readException
