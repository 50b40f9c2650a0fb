/*
 * Adapts three static SQLiteEventStore operations to the store's Function interface, choosing one
 * by the kind fixed at construction. The shared constants for kinds 0, 1 and 2 let callers reuse
 * one instance rather than allocate one per call.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class OooOOO implements SQLiteEventStore.Function {

  public static final OooOOO OooO0O0 = new OooOOO(0);

  public static final OooOOO OooO0OO = new OooOOO(1);

  public static final OooOOO OooO0Oo = new OooOOO(2);

  public final int OooO00o;

  public OooOOO(int kind) {
    this.OooO00o = kind;
  }

  @Override
  public final Object apply(Object arg) {
    switch (OooO00o) {
      case 0:
        return SQLiteEventStore.o00O0O((Cursor) arg);
      case 1:
        return SQLiteEventStore.OooO0OO((Throwable) arg);
      case 2:
      // Any kind other than 0 or 1 takes the same path as kind 2.
      default:
        return SQLiteEventStore.Oooo0oo((Cursor) arg);
    }
  }
}
