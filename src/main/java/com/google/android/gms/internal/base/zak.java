package com.google.android.gms.internal.base;

import cache.BoundedCache;

import android.graphics.drawable.Drawable;

/**
 * Drawable cache whose bound, passed to BoundedCache, is fixed at 10.
 */
public final class zak extends BoundedCache<Object, Drawable> {
  public zak() {
    super(10);
  }
}
