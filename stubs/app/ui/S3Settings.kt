// Binding: the receiver of ContentMapper's empty block (kind 12), a lost name with no caller in
// the tree, so its class is unknown: any receiver.
package app.ui

typealias UiScope = Any
