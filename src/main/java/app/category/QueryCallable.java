/*
 * Turns the rows of one Room query into Java values, choosing the mapping by the kind number given
 * at construction. StreamDao builds instances around a statement it has already bound and hands
 * them to CoroutinesRoom.createFlow, which calls call() each time the query has to run. Each run
 * opens a cursor on the DAO's database and either maps every row to a CategoryEntity, LiveEntity,
 * MovieEntity, SeriesEntity or CategoryCount, or reads a single count, then closes the cursor
 * before returning. The same statement serves every run and is released only in finalize, so it
 * has to stay unreleased while the callable is in use.
 */
package app.category;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One class serves many result shapes, and the kind picks the branch in call(). A kind with no
 * case of its own falls to the default branch, which expects live-channel columns. A new mapping
 * therefore needs its own case number, and the caller has to pass that number with a statement
 * whose columns match it.
 */
public final class QueryCallable implements Callable {
    /**
     * Selects the row mapping. StreamDao passes 0 for category lists, 1, 2 and 3 for live, movie
     * and series lists, and 7, 8 and 9 for counts.
     */
    public final int kind;
    /**
     * Only its database field is read, as the database each query runs against.
     */
    public final StreamDao dao;

    /**
     * Bound by the caller before construction and reused unchanged by every call(), so its
     * parameter values stay fixed for the life of the flow.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores its arguments. No query runs until call().
     */
    public QueryCallable(StreamDao streamDao, RoomSQLiteQuery roomSqlQuery, int i5) {
        this.kind = i5;
        this.dao = streamDao;
        this.statement = roomSqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String str;
        String str2;
        Double d12;
        Integer num;
        String str3;
        String str4;
        String str5;
        Integer num2;
        Long l7;
        Integer num3;
        Long l10;
        String str6;
        String str7;
        String str8;
        // Several kinds repeat a mapping. Kinds 2, 4 and 13 build MovieEntity lists, 3, 5 and 14
        // build SeriesEntity lists, and 1, 6 and the default build LiveEntity lists. Kinds 7 to 9
        // read one count, and kinds 10 to 12 read CategoryCount pairs.
        int i5 = this.kind;
        switch (i5) {
            case 0:
                StreamDao streamDao = this.dao;
                // The false argument tells DBUtil not to copy the result into memory first, and
                // null means no cancellation signal, so rows are read straight from the open
                // cursor and it must be closed below.
                Cursor cursorQuery = DBUtil.query(streamDao.database, this.statement, false, null);
                try {
                    // Columns are looked up by name once, before the loop, so under SELECT * the
                    // mapping does not depend on the table's column order and each row costs only
                    // positional reads. A missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException, and the finally block still closes the cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "key");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "parentId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sourceKey");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sortOrder");
                    // Sized to the row count so adding rows never has to grow the list. A query
                    // with no matching rows gives an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    // A fresh cursor sits before the first row, so moveToNext visits each row once
                    // and the loop ends after the last.
                    while (cursorQuery.moveToNext()) {
                        String string = cursorQuery.getString(columnIndexOrThrow);
                        String string2 = cursorQuery.getString(columnIndexOrThrow2);
                        String string3 = cursorQuery.getString(columnIndexOrThrow3);
                        String string4 = cursorQuery.getString(columnIndexOrThrow4);
                        // parentId is the only category column read behind an isNull check, so it
                        // alone is mapped to Java null on purpose. key, id, name, type and
                        // sourceKey are read directly.
                        if (cursorQuery.isNull(columnIndexOrThrow5)) {
                            str6 = null;
                        } else {
                            str6 = cursorQuery.getString(columnIndexOrThrow5);
                        }
                        String string5 = cursorQuery.getString(columnIndexOrThrow6);
                        // sortOrder is read as a plain int to match the int parameter of
                        // CategoryEntity.
                        int i10 = cursorQuery.getInt(columnIndexOrThrow7);
                        // Arguments follow the lookup order: key, id, name, type, parentId,
                        // sourceKey, sortOrder. All but the last are Strings, so swapping two of
                        // them would still compile and would store values in the wrong fields.
                        CategoryEntity categoryEntity = new CategoryEntity(string, string2, string3, string4, str6, string5, i10);
                        arrayList.add(categoryEntity);
                    }
                    // The return value is computed inside try, and finally closes the cursor only
                    // after the list is complete.
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            // Live-channel rows. streamId and tvArchive are read as plain ints, name and sourceKey
            // as Strings without a check, and every other column goes through isNull so it can
            // come back null.
            case 1:
                StreamDao streamDao2 = this.dao;
                Cursor cursorQuery2 = DBUtil.query(streamDao2.database, this.statement, false, null);
                try {
                    // All eleven names must be present in the result, or the lookup throws before
                    // any row is read.
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "streamId");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "num");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "name");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "icon");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "epgChannelId");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "categoryId");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "tvArchive");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "tvArchiveDuration");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "addedUnix");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "streamUrl");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "sourceKey");
                    ArrayList arrayList2 = new ArrayList(cursorQuery2.getCount());
                    while (cursorQuery2.moveToNext()) {
                        // streamId is read as a primitive int with no isNull check.
                        int i11 = cursorQuery2.getInt(columnIndexOrThrow8);
                        if (cursorQuery2.isNull(columnIndexOrThrow9)) {
                            num2 = null;
                        } else {
                            // num is boxed so that a row with no number stays null and is not
                            // confused with a channel numbered 0.
                            num2 = Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow9));
                        }
                        String string6 = cursorQuery2.getString(columnIndexOrThrow10);
                        // icon, epgChannelId and categoryId are each optional text and become null
                        // when the column is NULL.
                        if (cursorQuery2.isNull(columnIndexOrThrow11)) {
                            str7 = null;
                        } else {
                            str7 = cursorQuery2.getString(columnIndexOrThrow11);
                        }
                        if (cursorQuery2.isNull(columnIndexOrThrow12)) {
                            str8 = null;
                        } else {
                            str8 = cursorQuery2.getString(columnIndexOrThrow12);
                        }
                        if (cursorQuery2.isNull(columnIndexOrThrow13)) {
                            str4 = null;
                        } else {
                            str4 = cursorQuery2.getString(columnIndexOrThrow13);
                        }
                        int i12 = cursorQuery2.getInt(columnIndexOrThrow14);
                        // tvArchive is stored as an integer flag, and any non-zero value counts as
                        // true. For example, 1 or 7 give true and 0 gives false.
                        boolean z12 = i12 != 0;
                        // tvArchiveDuration is boxed, so a channel with no duration keeps null
                        // rather than 0.
                        if (cursorQuery2.isNull(columnIndexOrThrow15)) {
                            num3 = null;
                        } else {
                            num3 = Integer.valueOf(cursorQuery2.getInt(columnIndexOrThrow15));
                        }
                        if (cursorQuery2.isNull(columnIndexOrThrow16)) {
                            l10 = null;
                        } else {
                            // addedUnix is read with getLong, so a value beyond the int range,
                            // such as 3000000000, keeps its value instead of wrapping.
                            l10 = Long.valueOf(cursorQuery2.getLong(columnIndexOrThrow16));
                        }
                        if (cursorQuery2.isNull(columnIndexOrThrow17)) {
                            str5 = null;
                        } else {
                            str5 = cursorQuery2.getString(columnIndexOrThrow17);
                        }
                        // sourceKey is read with no isNull check.
                        str3 = cursorQuery2.getString(columnIndexOrThrow18);
                        // In LiveEntity streamUrl comes before sourceKey, the reverse of
                        // MovieEntity's order. Both are Strings, so this order has to be kept by
                        // hand.
                        LiveEntity liveEntity = new LiveEntity(i11, num2, string6, str7, str8, str4, z12, num3, l10, str5, str3);
                        arrayList2.add(liveEntity);
                    }
                    return arrayList2;
                } finally {
                    cursorQuery2.close();
                }
            // Movie rows. Kinds 4 and 13 repeat this mapping line for line, so a change here
            // belongs in all three.
            case 2:
                StreamDao streamDao3 = this.dao;
                Cursor cursorQuery3 = DBUtil.query(streamDao3.database, this.statement, false, null);
                try {
                    // Ten columns are looked up, with sourceKey before streamUrl, the reverse of
                    // the live-channel list.
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "streamId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "num");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "name");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "icon");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "rating5");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "categoryId");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "containerExtension");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "addedUnix");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "sourceKey");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "streamUrl");
                    ArrayList arrayList3 = new ArrayList(cursorQuery3.getCount());
                    while (cursorQuery3.moveToNext()) {
                        // streamId is read as a primitive int, and name below is the other column
                        // read without an isNull check.
                        int i13 = cursorQuery3.getInt(columnIndexOrThrow19);
                        if (cursorQuery3.isNull(columnIndexOrThrow20)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(cursorQuery3.getInt(columnIndexOrThrow20));
                        }
                        String string7 = cursorQuery3.getString(columnIndexOrThrow21);
                        if (cursorQuery3.isNull(columnIndexOrThrow22)) {
                            str = null;
                        } else {
                            str = cursorQuery3.getString(columnIndexOrThrow22);
                        }
                        if (cursorQuery3.isNull(columnIndexOrThrow23)) {
                            d12 = null;
                        } else {
                            // rating5 is read with getDouble and boxed, so a fractional rating
                            // such as 3.5 keeps its fraction and a NULL stays null.
                            d12 = Double.valueOf(cursorQuery3.getDouble(columnIndexOrThrow23));
                        }
                        if (cursorQuery3.isNull(columnIndexOrThrow24)) {
                            str2 = null;
                        } else {
                            str2 = cursorQuery3.getString(columnIndexOrThrow24);
                        }
                        // containerExtension and addedUnix use the same NULL-to-null rule as the
                        // if blocks above, written as ternaries.
                        String string8 = cursorQuery3.isNull(columnIndexOrThrow25) ? null : cursorQuery3.getString(columnIndexOrThrow25);
                        Long lValueOf = cursorQuery3.isNull(columnIndexOrThrow26) ? null : Long.valueOf(cursorQuery3.getLong(columnIndexOrThrow26));
                        String string9 = cursorQuery3.getString(columnIndexOrThrow27);
                        // streamUrl stays null unless the column holds a value.
                        String str9 = null;
                        if (!cursorQuery3.isNull(columnIndexOrThrow28)) {
                            str9 = cursorQuery3.getString(columnIndexOrThrow28);
                        }
                        // Here sourceKey (string9) comes before streamUrl (str9), the order
                        // MovieEntity takes.
                        MovieEntity movieEntity2 = new MovieEntity(i13, num, string7, str, d12, str2, string8, lValueOf, string9, str9);
                        arrayList3.add(movieEntity2);
                    }
                    // An empty result gives an empty list, as in every list branch.
                    return arrayList3;
                } finally {
                    cursorQuery3.close();
                }
            // Series rows are built in one constructor call. Inline ternaries map NULL to null for
            // num, cover, plot, rating5, categoryId and lastModifiedUnix, while seriesId, name and
            // sourceKey are read directly.
            case 3:
                StreamDao streamDao4 = this.dao;
                Cursor cursorQuery4 = DBUtil.query(streamDao4.database, this.statement, false, null);
                try {
                    // Series rows are keyed by seriesId rather than streamId, and they have no
                    // streamUrl column to look up.
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "seriesId");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "num");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "name");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "cover");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "plot");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "rating5");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "categoryId");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "lastModifiedUnix");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "sourceKey");
                    ArrayList arrayList4 = new ArrayList(cursorQuery4.getCount());
                    while (cursorQuery4.moveToNext()) {
                        int i14 = cursorQuery4.getInt(columnIndexOrThrow29);
                        Integer num4 = cursorQuery4.isNull(columnIndexOrThrow30) ? null : Integer.valueOf(cursorQuery4.getInt(columnIndexOrThrow30));
                        // Arguments run seriesId, num, name, cover, plot, rating5, categoryId,
                        // lastModifiedUnix, sourceKey. cover, plot and categoryId are all nullable
                        // Strings, so their positions have to match SeriesEntity exactly or the
                        // fields silently trade values.
                        SeriesEntity series = new SeriesEntity(i14, num4, cursorQuery4.getString(columnIndexOrThrow31), cursorQuery4.isNull(columnIndexOrThrow32) ? null : cursorQuery4.getString(columnIndexOrThrow32), cursorQuery4.isNull(columnIndexOrThrow33) ? null : cursorQuery4.getString(columnIndexOrThrow33), cursorQuery4.isNull(columnIndexOrThrow34) ? null : Double.valueOf(cursorQuery4.getDouble(columnIndexOrThrow34)), cursorQuery4.isNull(columnIndexOrThrow35) ? null : cursorQuery4.getString(columnIndexOrThrow35), cursorQuery4.isNull(columnIndexOrThrow36) ? null : Long.valueOf(cursorQuery4.getLong(columnIndexOrThrow36)), cursorQuery4.getString(columnIndexOrThrow37));
                        arrayList4.add(series);
                    }
                    return arrayList4;
                } finally {
                    cursorQuery4.close();
                }
            // Same columns and MovieEntity construction as kind 2. It reuses the num, str, d12 and
            // str2 locals, each of which is assigned afresh for every row.
            case 4:
                StreamDao streamDao5 = this.dao;
                Cursor cursorQuery5 = DBUtil.query(streamDao5.database, this.statement, false, null);
                try {
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "streamId");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "num");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "name");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "icon");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "rating5");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "categoryId");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "containerExtension");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "addedUnix");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "sourceKey");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(cursorQuery5, "streamUrl");
                    ArrayList arrayList5 = new ArrayList(cursorQuery5.getCount());
                    while (cursorQuery5.moveToNext()) {
                        int i15 = cursorQuery5.getInt(columnIndexOrThrow38);
                        if (cursorQuery5.isNull(columnIndexOrThrow39)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(cursorQuery5.getInt(columnIndexOrThrow39));
                        }
                        String string10 = cursorQuery5.getString(columnIndexOrThrow40);
                        if (cursorQuery5.isNull(columnIndexOrThrow41)) {
                            str = null;
                        } else {
                            str = cursorQuery5.getString(columnIndexOrThrow41);
                        }
                        if (cursorQuery5.isNull(columnIndexOrThrow42)) {
                            d12 = null;
                        } else {
                            d12 = Double.valueOf(cursorQuery5.getDouble(columnIndexOrThrow42));
                        }
                        if (cursorQuery5.isNull(columnIndexOrThrow43)) {
                            str2 = null;
                        } else {
                            str2 = cursorQuery5.getString(columnIndexOrThrow43);
                        }
                        String string11 = cursorQuery5.isNull(columnIndexOrThrow44) ? null : cursorQuery5.getString(columnIndexOrThrow44);
                        Long lValueOf2 = cursorQuery5.isNull(columnIndexOrThrow45) ? null : Long.valueOf(cursorQuery5.getLong(columnIndexOrThrow45));
                        String string12 = cursorQuery5.getString(columnIndexOrThrow46);
                        String str9 = null;
                        if (!cursorQuery5.isNull(columnIndexOrThrow47)) {
                            str9 = cursorQuery5.getString(columnIndexOrThrow47);
                        }
                        // Same argument order as kind 2, with sourceKey before streamUrl.
                        MovieEntity movieEntity3 = new MovieEntity(i15, num, string10, str, d12, str2, string11, lValueOf2, string12, str9);
                        arrayList5.add(movieEntity3);
                    }
                    return arrayList5;
                } finally {
                    cursorQuery5.close();
                }
            // Same as kind 3. A change to the series mapping has to be repeated in kinds 3, 5 and
            // 14.
            case 5:
                StreamDao streamDao6 = this.dao;
                Cursor cursorQuery6 = DBUtil.query(streamDao6.database, this.statement, false, null);
                try {
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "seriesId");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "num");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "name");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "cover");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "plot");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "rating5");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "categoryId");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "lastModifiedUnix");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(cursorQuery6, "sourceKey");
                    ArrayList arrayList6 = new ArrayList(cursorQuery6.getCount());
                    while (cursorQuery6.moveToNext()) {
                        int i16 = cursorQuery6.getInt(columnIndexOrThrow48);
                        Integer num5 = cursorQuery6.isNull(columnIndexOrThrow49) ? null : Integer.valueOf(cursorQuery6.getInt(columnIndexOrThrow49));
                        // Same nine arguments in the same order as kind 3.
                        SeriesEntity series2 = new SeriesEntity(i16, num5, cursorQuery6.getString(columnIndexOrThrow50), cursorQuery6.isNull(columnIndexOrThrow51) ? null : cursorQuery6.getString(columnIndexOrThrow51), cursorQuery6.isNull(columnIndexOrThrow52) ? null : cursorQuery6.getString(columnIndexOrThrow52), cursorQuery6.isNull(columnIndexOrThrow53) ? null : Double.valueOf(cursorQuery6.getDouble(columnIndexOrThrow53)), cursorQuery6.isNull(columnIndexOrThrow54) ? null : cursorQuery6.getString(columnIndexOrThrow54), cursorQuery6.isNull(columnIndexOrThrow55) ? null : Long.valueOf(cursorQuery6.getLong(columnIndexOrThrow55)), cursorQuery6.getString(columnIndexOrThrow56));
                        arrayList6.add(series2);
                    }
                    return arrayList6;
                } finally {
                    cursorQuery6.close();
                }
            // Same as kind 1 and the default branch, including the non-zero test on tvArchive.
            case 6:
                StreamDao streamDao7 = this.dao;
                Cursor cursorQuery7 = DBUtil.query(streamDao7.database, this.statement, false, null);
                try {
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "streamId");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "num");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "name");
                    int columnIndexOrThrow60 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "icon");
                    int columnIndexOrThrow61 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "epgChannelId");
                    int columnIndexOrThrow62 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "categoryId");
                    int columnIndexOrThrow63 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "tvArchive");
                    int columnIndexOrThrow64 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "tvArchiveDuration");
                    int columnIndexOrThrow65 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "addedUnix");
                    int columnIndexOrThrow66 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "streamUrl");
                    int columnIndexOrThrow67 = CursorUtil.getColumnIndexOrThrow(cursorQuery7, "sourceKey");
                    ArrayList arrayList7 = new ArrayList(cursorQuery7.getCount());
                    while (cursorQuery7.moveToNext()) {
                        int i17 = cursorQuery7.getInt(columnIndexOrThrow57);
                        if (cursorQuery7.isNull(columnIndexOrThrow58)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(cursorQuery7.getInt(columnIndexOrThrow58));
                        }
                        String string13 = cursorQuery7.getString(columnIndexOrThrow59);
                        if (cursorQuery7.isNull(columnIndexOrThrow60)) {
                            str7 = null;
                        } else {
                            str7 = cursorQuery7.getString(columnIndexOrThrow60);
                        }
                        if (cursorQuery7.isNull(columnIndexOrThrow61)) {
                            str8 = null;
                        } else {
                            str8 = cursorQuery7.getString(columnIndexOrThrow61);
                        }
                        if (cursorQuery7.isNull(columnIndexOrThrow62)) {
                            str4 = null;
                        } else {
                            str4 = cursorQuery7.getString(columnIndexOrThrow62);
                        }
                        int i18 = cursorQuery7.getInt(columnIndexOrThrow63);
                        boolean z13 = i18 != 0;
                        if (cursorQuery7.isNull(columnIndexOrThrow64)) {
                            num3 = null;
                        } else {
                            num3 = Integer.valueOf(cursorQuery7.getInt(columnIndexOrThrow64));
                        }
                        if (cursorQuery7.isNull(columnIndexOrThrow65)) {
                            l7 = null;
                        } else {
                            // addedUnix goes into l7 here, where kind 1 uses l10. Either way it is
                            // boxed, so NULL stays null.
                            l7 = Long.valueOf(cursorQuery7.getLong(columnIndexOrThrow65));
                        }
                        if (cursorQuery7.isNull(columnIndexOrThrow66)) {
                            str5 = null;
                        } else {
                            str5 = cursorQuery7.getString(columnIndexOrThrow66);
                        }
                        str3 = cursorQuery7.getString(columnIndexOrThrow67);
                        // Same argument order as kind 1, with streamUrl before sourceKey.
                        LiveEntity liveEntity2 = new LiveEntity(i17, num2, string13, str7, str8, str4, z13, num3, l7, str5, str3);
                        arrayList7.add(liveEntity2);
                    }
                    return arrayList7;
                } finally {
                    cursorQuery7.close();
                }
            // Count queries. COUNT(*) returns one row whose only column is index 0, so the value
            // is read by position. If moveToFirst finds no row, the branch yields 0 instead of
            // failing.
            case 7:
                StreamDao streamDao8 = this.dao;
                Cursor cursorQuery8 = DBUtil.query(streamDao8.database, this.statement, false, null);
                try {
                    // For example, 12 matching rows give Integer 12, and a source with no rows
                    // gives 0 from the COUNT row itself.
                    return Integer.valueOf(cursorQuery8.moveToFirst() ? cursorQuery8.getInt(0) : 0);
                } finally {
                    cursorQuery8.close();
                }
            // Same single-count read as kind 7. StreamDao uses 7 for live_channels, 8 for movies
            // and 9 for series.
            case 8:
                StreamDao streamDao9 = this.dao;
                Cursor cursorQuery9 = DBUtil.query(streamDao9.database, this.statement, false, null);
                try {
                    return Integer.valueOf(cursorQuery9.moveToFirst() ? cursorQuery9.getInt(0) : 0);
                } finally {
                    cursorQuery9.close();
                }
            // Same read as kinds 7 and 8. Only column 0 of the first row is used, and any further
            // rows are ignored.
            case 9:
                StreamDao streamDao10 = this.dao;
                Cursor cursorQuery10 = DBUtil.query(streamDao10.database, this.statement, false, null);
                try {
                    return Integer.valueOf(cursorQuery10.moveToFirst() ? cursorQuery10.getInt(0) : 0);
                } finally {
                    cursorQuery10.close();
                }
            // Pairs are read by position, not by name. Column 0 has to be a nullable text value
            // and column 1 an int, so the SELECT feeding this kind must list them in that order.
            case 10:
                StreamDao streamDao11 = this.dao;
                Cursor cursorQuery11 = DBUtil.query(streamDao11.database, this.statement, false, null);
                try {
                    // No column lookup happens here, so a result with a different column layout
                    // would not throw at lookup and would instead be read by position as given.
                    ArrayList arrayList8 = new ArrayList(cursorQuery11.getCount());
                    while (cursorQuery11.moveToNext()) {
                        String str9 = null;
                        // A NULL in column 0 becomes a null first field. For example, a row (NULL,
                        // 4) yields CategoryCount(null, 4).
                        if (!cursorQuery11.isNull(0)) {
                            str9 = cursorQuery11.getString(0);
                        }
                        // The count in column 1 is read with no isNull check.
                        int i19 = cursorQuery11.getInt(1);
                        CategoryCount tagRecord = new CategoryCount(str9, i19);
                        arrayList8.add(tagRecord);
                    }
                    return arrayList8;
                } finally {
                    cursorQuery11.close();
                }
            // Same positional pair mapping as kind 10.
            case 11:
                StreamDao streamDao12 = this.dao;
                Cursor cursorQuery12 = DBUtil.query(streamDao12.database, this.statement, false, null);
                try {
                    ArrayList arrayList9 = new ArrayList(cursorQuery12.getCount());
                    while (cursorQuery12.moveToNext()) {
                        String str9 = null;
                        if (!cursorQuery12.isNull(0)) {
                            str9 = cursorQuery12.getString(0);
                        }
                        int i20 = cursorQuery12.getInt(1);
                        CategoryCount tagRecord2 = new CategoryCount(str9, i20);
                        arrayList9.add(tagRecord2);
                    }
                    return arrayList9;
                } finally {
                    cursorQuery12.close();
                }
            // Same positional pair mapping as kinds 10 and 11.
            case 12:
                StreamDao streamDao13 = this.dao;
                Cursor cursorQuery13 = DBUtil.query(streamDao13.database, this.statement, false, null);
                try {
                    ArrayList arrayList11 = new ArrayList(cursorQuery13.getCount());
                    while (cursorQuery13.moveToNext()) {
                        String str9 = null;
                        if (!cursorQuery13.isNull(0)) {
                            str9 = cursorQuery13.getString(0);
                        }
                        int i21 = cursorQuery13.getInt(1);
                        CategoryCount tagRecord3 = new CategoryCount(str9, i21);
                        arrayList11.add(tagRecord3);
                    }
                    return arrayList11;
                } finally {
                    cursorQuery13.close();
                }
            // Same movie mapping as kind 2. The copies have to stay identical for every movie kind
            // to agree.
            case 13:
                StreamDao streamDao14 = this.dao;
                Cursor cursorQuery14 = DBUtil.query(streamDao14.database, this.statement, false, null);
                try {
                    int columnIndexOrThrow68 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "streamId");
                    int columnIndexOrThrow69 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "num");
                    int columnIndexOrThrow70 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "name");
                    int columnIndexOrThrow71 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "icon");
                    int columnIndexOrThrow72 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "rating5");
                    int columnIndexOrThrow73 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "categoryId");
                    int columnIndexOrThrow74 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "containerExtension");
                    int columnIndexOrThrow75 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "addedUnix");
                    int columnIndexOrThrow76 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "sourceKey");
                    int columnIndexOrThrow77 = CursorUtil.getColumnIndexOrThrow(cursorQuery14, "streamUrl");
                    ArrayList arrayList12 = new ArrayList(cursorQuery14.getCount());
                    while (cursorQuery14.moveToNext()) {
                        int i22 = cursorQuery14.getInt(columnIndexOrThrow68);
                        if (cursorQuery14.isNull(columnIndexOrThrow69)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(cursorQuery14.getInt(columnIndexOrThrow69));
                        }
                        String string14 = cursorQuery14.getString(columnIndexOrThrow70);
                        if (cursorQuery14.isNull(columnIndexOrThrow71)) {
                            str = null;
                        } else {
                            str = cursorQuery14.getString(columnIndexOrThrow71);
                        }
                        if (cursorQuery14.isNull(columnIndexOrThrow72)) {
                            d12 = null;
                        } else {
                            d12 = Double.valueOf(cursorQuery14.getDouble(columnIndexOrThrow72));
                        }
                        if (cursorQuery14.isNull(columnIndexOrThrow73)) {
                            str2 = null;
                        } else {
                            str2 = cursorQuery14.getString(columnIndexOrThrow73);
                        }
                        String string15 = cursorQuery14.isNull(columnIndexOrThrow74) ? null : cursorQuery14.getString(columnIndexOrThrow74);
                        Long lValueOf3 = cursorQuery14.isNull(columnIndexOrThrow75) ? null : Long.valueOf(cursorQuery14.getLong(columnIndexOrThrow75));
                        String string16 = cursorQuery14.getString(columnIndexOrThrow76);
                        String str9 = null;
                        if (!cursorQuery14.isNull(columnIndexOrThrow77)) {
                            str9 = cursorQuery14.getString(columnIndexOrThrow77);
                        }
                        // Arguments in MovieEntity order, with sourceKey (string16) before
                        // streamUrl (str9).
                        MovieEntity movieEntity4 = new MovieEntity(i22, num, string14, str, d12, str2, string15, lValueOf3, string16, str9);
                        arrayList12.add(movieEntity4);
                    }
                    return arrayList12;
                } finally {
                    cursorQuery14.close();
                }
            // Same series mapping as kind 3.
            case 14:
                StreamDao streamDao15 = this.dao;
                Cursor cursorQuery15 = DBUtil.query(streamDao15.database, this.statement, false, null);
                try {
                    int columnIndexOrThrow78 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "seriesId");
                    int columnIndexOrThrow79 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "num");
                    int columnIndexOrThrow80 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "name");
                    int columnIndexOrThrow81 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "cover");
                    int columnIndexOrThrow82 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "plot");
                    int columnIndexOrThrow83 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "rating5");
                    int columnIndexOrThrow84 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "categoryId");
                    int columnIndexOrThrow85 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "lastModifiedUnix");
                    int columnIndexOrThrow86 = CursorUtil.getColumnIndexOrThrow(cursorQuery15, "sourceKey");
                    ArrayList arrayList13 = new ArrayList(cursorQuery15.getCount());
                    while (cursorQuery15.moveToNext()) {
                        int i23 = cursorQuery15.getInt(columnIndexOrThrow78);
                        Integer num6 = cursorQuery15.isNull(columnIndexOrThrow79) ? null : Integer.valueOf(cursorQuery15.getInt(columnIndexOrThrow79));
                        // Same nine-argument SeriesEntity call as kinds 3 and 5.
                        SeriesEntity series3 = new SeriesEntity(i23, num6, cursorQuery15.getString(columnIndexOrThrow80), cursorQuery15.isNull(columnIndexOrThrow81) ? null : cursorQuery15.getString(columnIndexOrThrow81), cursorQuery15.isNull(columnIndexOrThrow82) ? null : cursorQuery15.getString(columnIndexOrThrow82), cursorQuery15.isNull(columnIndexOrThrow83) ? null : Double.valueOf(cursorQuery15.getDouble(columnIndexOrThrow83)), cursorQuery15.isNull(columnIndexOrThrow84) ? null : cursorQuery15.getString(columnIndexOrThrow84), cursorQuery15.isNull(columnIndexOrThrow85) ? null : Long.valueOf(cursorQuery15.getLong(columnIndexOrThrow85)), cursorQuery15.getString(columnIndexOrThrow86));
                        arrayList13.add(series3);
                    }
                    return arrayList13;
                } finally {
                    cursorQuery15.close();
                }
            // Any kind not listed above, such as 15 or a negative number, lands here and maps
            // live-channel rows as kind 1 does. A movie query sent with such a kind would throw at
            // the first missing column, epgChannelId.
            default:
                StreamDao streamDao16 = this.dao;
                Cursor cursorQuery16 = DBUtil.query(streamDao16.database, this.statement, false, null);
                try {
                    // The same eleven live-channel columns as kind 1, looked up once before the
                    // loop.
                    int columnIndexOrThrow87 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "streamId");
                    int columnIndexOrThrow88 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "num");
                    int columnIndexOrThrow89 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "name");
                    int columnIndexOrThrow90 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "icon");
                    int columnIndexOrThrow91 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "epgChannelId");
                    int columnIndexOrThrow92 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "categoryId");
                    int columnIndexOrThrow93 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "tvArchive");
                    int columnIndexOrThrow94 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "tvArchiveDuration");
                    int columnIndexOrThrow95 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "addedUnix");
                    int columnIndexOrThrow96 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "streamUrl");
                    int columnIndexOrThrow97 = CursorUtil.getColumnIndexOrThrow(cursorQuery16, "sourceKey");
                    ArrayList arrayList14 = new ArrayList(cursorQuery16.getCount());
                    while (cursorQuery16.moveToNext()) {
                        int i24 = cursorQuery16.getInt(columnIndexOrThrow87);
                        if (cursorQuery16.isNull(columnIndexOrThrow88)) {
                            num2 = null;
                        } else {
                            num2 = Integer.valueOf(cursorQuery16.getInt(columnIndexOrThrow88));
                        }
                        String string17 = cursorQuery16.getString(columnIndexOrThrow89);
                        if (cursorQuery16.isNull(columnIndexOrThrow90)) {
                            str7 = null;
                        } else {
                            str7 = cursorQuery16.getString(columnIndexOrThrow90);
                        }
                        if (cursorQuery16.isNull(columnIndexOrThrow91)) {
                            str8 = null;
                        } else {
                            str8 = cursorQuery16.getString(columnIndexOrThrow91);
                        }
                        if (cursorQuery16.isNull(columnIndexOrThrow92)) {
                            str4 = null;
                        } else {
                            str4 = cursorQuery16.getString(columnIndexOrThrow92);
                        }
                        int i25 = cursorQuery16.getInt(columnIndexOrThrow93);
                        // Non-zero tvArchive becomes true, as in kind 1.
                        boolean z14 = i25 != 0;
                        if (cursorQuery16.isNull(columnIndexOrThrow94)) {
                            num3 = null;
                        } else {
                            num3 = Integer.valueOf(cursorQuery16.getInt(columnIndexOrThrow94));
                        }
                        if (cursorQuery16.isNull(columnIndexOrThrow95)) {
                            l10 = null;
                        } else {
                            l10 = Long.valueOf(cursorQuery16.getLong(columnIndexOrThrow95));
                        }
                        if (cursorQuery16.isNull(columnIndexOrThrow96)) {
                            str5 = null;
                        } else {
                            str5 = cursorQuery16.getString(columnIndexOrThrow96);
                        }
                        // sourceKey is the last argument and is read with no isNull check.
                        str3 = cursorQuery16.getString(columnIndexOrThrow97);
                        // Same argument order as kind 1, with streamUrl before sourceKey.
                        LiveEntity liveEntity3 = new LiveEntity(i24, num2, string17, str7, str8, str4, z14, num3, l10, str5, str3);
                        arrayList14.add(liveEntity3);
                    }
                    return arrayList14;
                } finally {
                    cursorQuery16.close();
                }
        }
    }

    /**
     * Returns the shared statement to Room's query pool once the callable is garbage-collected. It
     * is not released at the end of call() because the flow may run call() again with the same
     * bound statement.
     */
    @Override
    public final void finalize() {
        int i5 = this.kind;
        RoomSQLiteQuery roomSqlQuery = this.statement;
        // Every case releases the same statement, so the kind makes no difference to cleanup.
        switch (i5) {
            case 0:
                roomSqlQuery.release();
                return;
            case 1:
                roomSqlQuery.release();
                return;
            case 2:
                roomSqlQuery.release();
                return;
            case 3:
                roomSqlQuery.release();
                return;
            case 4:
                roomSqlQuery.release();
                return;
            case 5:
                roomSqlQuery.release();
                return;
            case 6:
                roomSqlQuery.release();
                return;
            case 7:
                roomSqlQuery.release();
                return;
            case 8:
                roomSqlQuery.release();
                return;
            case 9:
                roomSqlQuery.release();
                return;
            case 10:
                roomSqlQuery.release();
                return;
            case 11:
                roomSqlQuery.release();
                return;
            case 12:
                roomSqlQuery.release();
                return;
            case 13:
                roomSqlQuery.release();
                return;
            case 14:
                roomSqlQuery.release();
                return;
            default:
                roomSqlQuery.release();
                return;
        }
    }
}
