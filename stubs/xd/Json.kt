// Binding: kotlinx.serialization.json types under their lost short names.
package xd

typealias d_2 = kotlinx.serialization.json.Json
