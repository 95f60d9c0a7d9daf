// Binding: the list item type of ContentMapper's identity key selector (kind 13), a lost name with
// no caller in the tree, so its class is unknown: any item.
package app.items

typealias Item = Any
