/*
 * Per-row cursor consumer that fills three caller-owned one-element arrays and then passes the
 * queue, the overlay map and the same cursor to the cache's h method. Column 1 goes into the int
 * array, and columns 2 and 3 go into the string arrays. Slot 0 is overwritten on each row, so
 * after iteration the caller sees only the final row's values. An empty result leaves the arrays
 * untouched.
 */
package database.cursor;

import android.database.Cursor;

import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.firestore.util.Consumer;

import java.util.HashMap;

public final class OverlayRowConsumer implements Consumer {
  public final SQLiteDocumentOverlayCache cache;
  public final int[] ids;
  public final String[] names;
  public final String[] tags;
  public final BackgroundQueue backgroundQueue;
  public final HashMap overlays;

  public OverlayRowConsumer(SQLiteDocumentOverlayCache cache, int[] ids, String[] names, String[] tags, BackgroundQueue backgroundQueue, HashMap overlays) {
    this.cache = cache;
    this.ids = ids;
    this.names = names;
    this.tags = tags;
    this.backgroundQueue = backgroundQueue;
    this.overlays = overlays;
  }
  
  @Override
  public final void accept(Object o) {
    Cursor cursor = (Cursor) o;
    // Remember the last row's values before handing the row to the cache.
    this.ids[0] = cursor.getInt(1);
    this.names[0] = cursor.getString(2);
    this.tags[0] = cursor.getString(3);
    this.cache.h(this.backgroundQueue, this.overlays, cursor);
  }
}
