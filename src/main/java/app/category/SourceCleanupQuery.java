/*
 * Supplies the SQL text for one Room shared statement, picked by kind from thirty choices. These
 * cover deletes and sourceKey re-keys on the categories, channel, movie and series tables,
 * programme and watch-progress cleanup, and updates to the workspec, WorkProgress and SystemIdInfo
 * tables. Room's SharedSQLiteStatement calls createQuery when it needs to compile the statement
 * and then reuses the result, so kind is final and fixed per instance.
 */
package app.category;

public final class SourceCleanupQuery extends androidx.room.SharedSQLiteStatement {
    /**
     * Values outside 0 to 28 fall through to the default generation UPDATE.
     */
    public final int kind;

    public SourceCleanupQuery(androidx.room.RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM series WHERE sourceKey = ?";
            case 1:
                // ?1 is prepended after the first length(?2) characters of key are cut off, and
                // those characters are dropped whether or not they match. For example, with ?1 =
                // "b" and ?2 = "a", key "a:7" becomes "b" || ":7" = "b:7". ?3 becomes the new
                // sourceKey for rows whose sourceKey equals ?4.
                return "UPDATE categories SET key = ? || substr(key, length(?) + 1), sourceKey = ? WHERE sourceKey = ?";
            case 2:
                return "UPDATE live_channels SET sourceKey = ? WHERE sourceKey = ?";
            case 3:
                return "UPDATE movies SET sourceKey = ? WHERE sourceKey = ?";
            case 4:
                return "UPDATE series SET sourceKey = ? WHERE sourceKey = ?";
            case 5:
                return "DELETE FROM live_channels";
            case 6:
                return "DELETE FROM movies";
            case 7:
                return "DELETE FROM series";
            case 8:
                return "DELETE FROM categories WHERE sourceKey = ? AND type = ?";
            case 9:
                return "DELETE FROM live_channels WHERE sourceKey = ?";
            case 10:
                return "DELETE FROM live_channel_stage WHERE sourceKey = ?";
            case 11:
                return "DELETE FROM live_channel_stage WHERE importKey = ?";
            case 12:
                // Copies the staged rows that match both the import key and the sourceKey into
                // live_channels. With INSERT OR REPLACE, a staged row overwrites an existing row
                // it clashes with on a unique key.
                return "\n        INSERT OR REPLACE INTO live_channels (\n            streamId, num, name, icon, epgChannelId, categoryId, tvArchive,\n            tvArchiveDuration, addedUnix, streamUrl, sourceKey\n        )\n        SELECT streamId, num, name, icon, epgChannelId, categoryId, tvArchive,\n               tvArchiveDuration, addedUnix, streamUrl, sourceKey\n        FROM live_channel_stage\n        WHERE importKey = ? AND sourceKey = ?\n    ";
            case 13:
                return "DELETE FROM movies WHERE sourceKey = ?";
            case 14:
                // Rows whose endMillis equals the bound cutoff are kept, because the comparison is
                // strict.
                return "DELETE FROM programmes WHERE endMillis < ?";
            case 15:
                return "DELETE FROM programmes";
            case 16:
                // The column name key is quoted with backticks because KEY is an SQLite keyword.
                return "DELETE FROM saved_items WHERE profileId = ? AND `key` = ?";
            case 17:
                return "DELETE FROM watch_progress WHERE profileId = ? AND streamKey = ?";
            case 18:
                // Multiplying by 1.0 forces real division. positionMs 9300 over durationMs 10000
                // gives 0.93, so that row is deleted, while 9200 gives exactly 0.92 and is kept. A
                // durationMs of 0 becomes NULL through NULLIF, the comparison is never true, and
                // those rows stay.
                return "DELETE FROM watch_progress WHERE positionMs * 1.0 / NULLIF(durationMs, 0) > 0.92";
            case 19:
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 20:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 21:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 22:
                return "DELETE FROM WorkProgress";
            case 23:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 24:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 25:
                // 9223372036854775807 is the largest signed 64-bit value. A row changes only when
                // both its id and its override generation match.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 26:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 27:
                // The state codes 2, 3 and 5 are the same set used by the next statement. This
                // statement resets schedule_requested_at to -1 for every row outside that set.
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 28:
                // A row in those states is deleted only when no dependency row names it as
                // prerequisite of a work spec that is outside those states.
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            default:
                // Reached for kind 29 and any other unmatched value, negatives included.
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
        }
    }
}
