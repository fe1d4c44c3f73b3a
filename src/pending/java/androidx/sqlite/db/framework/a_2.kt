/*
 * Forwards database corruption from the framework error handler to a SupportSQLiteOpenHelper
 * callback, passing the database wrapped through the held reference holder.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteOpenHelper

class a_2(
    val a: SupportSQLiteOpenHelper.Callback,
    val b: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        a.onCorruption(FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(b, dbObj))
    }
}
