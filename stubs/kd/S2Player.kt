// Binding: kotlinx-coroutines' SendChannel under its lost short name (the combine operator's channel).
package kd

typealias FetchGroup = kotlinx.coroutines.channels.SendChannel<Any?>
