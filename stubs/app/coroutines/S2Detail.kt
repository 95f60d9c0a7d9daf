// Binding: the remembered coroutine scope (rememberCoroutineScope's result) under its lost name.
package app.coroutines

typealias CoroutineContextHolder = kotlinx.coroutines.CoroutineScope
