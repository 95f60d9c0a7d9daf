package local

import app.category.MIGRATION_8_9

/** The migrations that the database builder (ComponentProvider index 2) adds. */
object DatabaseMigrations {
    @JvmField
    val MIGRATION = MIGRATION_8_9
}
