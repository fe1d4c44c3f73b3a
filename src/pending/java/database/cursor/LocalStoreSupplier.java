/*
 * Guava Supplier over a LocalStore. It returns field f when kind is nonzero and field b when kind
 * is 0, reading the field fresh on each get call.
 */
package database.cursor;

import com.google.common.base.Supplier;
import com.google.firebase.firestore.local.LocalStore;

public final class LocalStoreSupplier implements Supplier {
  public final int kind;
  public final LocalStore store;

  public LocalStoreSupplier(LocalStore localStore, int type) {
    this.kind = type;
    this.store = localStore;
  }
  
  @Override
  public final Object get() {
    int i = this.kind;
    LocalStore localStore = this.store;
    if (i != 0)
      return localStore.f; 
    return localStore.b;
  }
}
