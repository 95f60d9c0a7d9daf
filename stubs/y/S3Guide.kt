// Binding: compose-foundation's lazy-list scopes under their lost short names (LazyListScope, its interval content, LazyItemScope).
package y

typealias q_2 = androidx.compose.foundation.lazy.LazyListScope
typealias i = androidx.compose.foundation.lazy.LazyListScope
typealias c_2 = androidx.compose.foundation.lazy.LazyItemScope
