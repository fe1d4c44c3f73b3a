/*
 * Cursor row consumer that inserts one row for each cursor row through a caller-prepared
 * SQLiteStatement. It binds column 0 as parameter 1 and the fixed batch id as parameter 2.
 */
package database.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.Consumer;

public final class SentinelRowInserter implements Consumer {
  public final boolean[] inserted;
  public final SQLiteStatement statement;
  public final long batchId;

  public SentinelRowInserter(boolean[] inserted, SQLiteStatement statement, long batchId) {
    this.inserted = inserted;
    this.statement = statement;
    this.batchId = batchId;
  }
  
  @Override
  public final void accept(Object o) {
    Cursor cursor = (Cursor) o;
    boolean[] inserted = this.inserted;
    boolean succeeded = true;
    // The shared flag becomes true on the first row, before the insert runs, so afterwards it
    // shows whether any row was seen.
    inserted[0] = true;
    SQLiteStatement statement = this.statement;
    // Clearing first keeps the previous row's bindings out of this insert.
    statement.clearBindings();
    statement.bindString(1, cursor.getString(0));
    statement.bindLong(2, this.batchId);
    long l = statement.executeInsert();
    // executeInsert returns -1 on failure, which becomes the false passed to Assert.b along with
    // the message.
    if (l == -1L)
      succeeded = false; 
    Assert.b(succeeded, "Failed to insert a sentinel row");
  }
}
