package database.cursor

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram

class SqlCursorFactory(val payload: Any, val mode: Int) : SQLiteDatabase.CursorFactory {
  // Mode 0 binds raw arguments, mode 1 binds a support query, any other mode hands over to a factory function
  override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
    when (mode) {
      0 -> {
        // Payload must be an argument array here; any other type throws ClassCastException.
        bindArgs(query, payload as Array<out Any?>)
      }
      1 -> {
        val supportQuery = payload as SupportSQLiteQuery
        // Query must be non-null in this mode, or the assertion throws.
        supportQuery.bindTo(QueryProgram(query!!))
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

/** Binds each argument to its 1-based position by its type: null, text, whole or real number, or blob. */
private fun bindArgs(query: SQLiteQuery?, args: Array<out Any?>) {
  args.forEachIndexed { i, arg ->
    val index = i + 1
    when (arg) {
      null -> query!!.bindNull(index)
      is String -> query!!.bindString(index, arg)
      is Int -> query!!.bindLong(index, arg.toLong())
      is Long -> query!!.bindLong(index, arg)
      is Double -> query!!.bindDouble(index, arg)
      is ByteArray -> query!!.bindBlob(index, arg)
      else -> throw IllegalArgumentException("Unknown argument type: ${arg.javaClass}")
    }
  }
}

/** A support-library program over the framework query, so a SupportSQLiteQuery can bind to it. */
private class QueryProgram(private val query: SQLiteQuery) : SupportSQLiteProgram {
  override fun bindNull(index: Int) = query.bindNull(index)
  override fun bindLong(index: Int, value: Long) = query.bindLong(index, value)
  override fun bindDouble(index: Int, value: Double) = query.bindDouble(index, value)
  override fun bindString(index: Int, value: String) = query.bindString(index, value)
  override fun bindBlob(index: Int, value: ByteArray) = query.bindBlob(index, value)
  override fun clearBindings() = query.clearBindings()
  override fun close() = query.close()
}
