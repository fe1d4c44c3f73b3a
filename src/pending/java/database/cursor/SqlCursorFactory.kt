package database.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import com.google.firebase.firestore.local.SQLitePersistence

class SqlCursorFactory(val payload: Any, val mode: Int) : SQLiteDatabase.CursorFactory {
  // Mode 0 binds raw arguments, mode 1 binds a support query, any other mode hands over to a factory function
  override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
    when (mode) {
      0 -> {
        // Payload must be an argument array here; any other type throws ClassCastException.
        SQLitePersistence.l(query, payload as Array<out Any>)
      }
      1 -> {
        val supportQuery = payload as SupportSQLiteQuery
        // Query must be non-null in this mode, or the assertion throws.
        supportQuery.bindTo(FrameworkSQLiteProgram(query!!))
      }
      else -> {
        val function = payload as (db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?) -> Cursor
        // The function's cursor is returned as is, and no SQLiteCursor is built.
        return function(db, masterQuery, editTable, query)
      }
    }
    // Modes 0 and 1 only bind arguments, then wrap the bound query in a plain cursor.
    return SQLiteCursor(masterQuery, editTable, query)
  }
}
