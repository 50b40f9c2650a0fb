/*
 * LruCache of drawables keyed by any object, holding at most ten entries.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

import android.graphics.drawable.Drawable;

public final class zak extends LruCache<Object, Drawable> {
  public zak() {
    super(10);
  }
}
