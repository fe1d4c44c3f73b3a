/*
 * Stores and looks up Scale rows in the scales table through Room. insertAll binds each Scale's
 * five fields into an INSERT OR REPLACE statement and runs the whole list in one transaction.
 * findSupportedScales selects the scales of one traditionId whose minSupportedAndroidVersion is no
 * greater than a given version and rebuilds them as Scale objects. Both methods work through the
 * database held in __db.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.sqlite.MyRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class ScalesDao_Impl implements ScalesDao {
    public final MyRoomDatabase_Impl __db;
    public final EntityInsertionAdapter<Scale> __insertionAdapterOfScale;

    public ScalesDao_Impl(final MyRoomDatabase_Impl myRoomDatabase_Impl) {
        this.__db = myRoomDatabase_Impl;
        this.__insertionAdapterOfScale = new EntityInsertionAdapter<Scale>(myRoomDatabase_Impl) {
            // Positions 1 to 5 follow the column order in createQuery. Every text field is bound
            // with bindString, so id, traditionId, s3Key and name must be non-null, and the int
            // version is widened to a long.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Scale scale) {
                supportSQLiteStatement.bindString(1, scale.id);
                supportSQLiteStatement.bindString(2, scale.traditionId);
                supportSQLiteStatement.bindString(3, scale.s3Key);
                supportSQLiteStatement.bindLong(4, scale.minSupportedAndroidVersion);
                supportSQLiteStatement.bindString(5, scale.name);
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `scales` (`id`,`traditionId`,`s3Key`,`minSupportedAndroidVersion`,`name`) VALUES (?,?,?,?,?)";
            }
        };
        new SharedSQLiteStatement(myRoomDatabase_Impl) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM scales";
            }
        };
    }

    @Override // com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao
    public long[] insertAll(List<Scale> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfScale.insertAndReturnIdsArray(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao
    public ArrayList<Scale> findSupportedScales(int i, String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from scales WHERE traditionId = ? AND minSupportedAndroidVersion <= ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindLong(2, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "traditionId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "s3Key");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "minSupportedAndroidVersion");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "name");
            ArrayList<Scale> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // The Scale constructor takes the version first, then id, traditionId, s3Key and
                // name, which differs from the table's column order; the indices found by name
                // above keep each value in its place.
                arrayList.add(new Scale(query.getInt(columnIndexOrThrow4), query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the query to Room's pool even if reading fails.
            query.close();
            acquire.release();
        }
    }
}
