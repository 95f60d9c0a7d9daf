// Binding: androidx.room.Room and its database builder under their lost short names
// (where u7 is Room): e = databaseBuilder, a = addMigrations, b = build.
package u7

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

typealias g_2 = Room

fun <T : RoomDatabase> Room.e(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
    Room.databaseBuilder(context, klass, name)

fun <T : RoomDatabase> RoomDatabase.Builder<T>.a(vararg migrations: Migration): RoomDatabase.Builder<T> = addMigrations(*migrations)

fun <T : RoomDatabase> RoomDatabase.Builder<T>.b(): T = build()
