/*
 * Cursor row consumer that sets a caller-owned one-element Boolean array to TRUE when column 0 of
 * a row equals BUILD_OVERLAYS, so the caller can read the flag after iteration.
 */
package database.cursor;

import android.database.Cursor;

import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.Consumer;

public final class OverlayFlagConsumer implements Consumer {
  public final Boolean[] flags;

  public OverlayFlagConsumer(Boolean[] flags) {
    this.flags = flags;
  }
  
  @Override
  public final void accept(Object o) {
    Boolean[] flags = this.flags;
    Cursor cursor = (Cursor) o;
    try {
      // With the literal first, a null column value compares false instead of throwing.
      if ("BUILD_OVERLAYS".equals(cursor.getString(0)))
        flags[0] = Boolean.TRUE; 
      return;
    } catch (IllegalArgumentException e) {
      Assert.a("SQLitePersistence.DataMigration failed to parse: %s", e);
      throw null;
    } 
  }
}
