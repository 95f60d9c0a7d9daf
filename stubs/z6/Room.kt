// Binding: androidx.room.RoomSQLiteQuery under its lost short name (z6.n_2, RoomDatabase, is the
// Java class beside this file): f = acquire with its arguments the other way round,
// i = bindString, A = bindLong, l = release.
package z6

import androidx.room.RoomSQLiteQuery

typealias o_2 = RoomSQLiteQuery

fun RoomSQLiteQuery.Companion.f(argCount: Int, sql: String): RoomSQLiteQuery = acquire(sql, argCount)

fun RoomSQLiteQuery.i(index: Int, value: String) = bindString(index, value)

fun RoomSQLiteQuery.A(index: Int, value: Long) = bindLong(index, value)

fun RoomSQLiteQuery.l() = release()
