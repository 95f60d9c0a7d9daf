// Binding: okhttp's RealCall under its lost short name.
package ee

typealias i = okhttp3.internal.connection.RealCall
