/*
 * Binds a store and a transport name into a Function that takes a SQLiteDatabase and passes all
 * three to a static store method.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

public final class o00Ooo implements SQLiteEventStore.Function {

  public final SQLiteEventStore OooO00o;
  public final String OooO0O0;

  public o00Ooo(SQLiteEventStore store, String transportName) {
    this.OooO00o = store;
    this.OooO0O0 = transportName;
  }

  @Override
  public final Object apply(Object arg) {
    // The query counts events with at least 16 attempts, grouped per transport.
    return SQLiteEventStore.OooooOo(
        OooO00o,
        OooO0O0,
        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
        (SQLiteDatabase) arg);
  }
}
