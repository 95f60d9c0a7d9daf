// Binding: DataStore's read state and its final case (androidx.datastore.core.State, Final) under the names ReplayResetter reads.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package datastore

internal typealias DataStoreState = androidx.datastore.core.State<*>
internal typealias FinalState = androidx.datastore.core.Final<*>
