// Binding: the key callback's function type under its lost short name (player keys).
package xc

typealias ItemClickCallback = (Any?) -> Any
