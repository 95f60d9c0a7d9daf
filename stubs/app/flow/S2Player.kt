// Binding: kotlinx-coroutines' Flow under the lost name of the combine operator's source flows.
package app.flow

typealias FetchTask = kotlinx.coroutines.flow.Flow<Any?>
