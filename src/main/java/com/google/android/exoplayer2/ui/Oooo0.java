/*
 * Runnable that calls one of two static StyledPlayerControlViewLayoutManager methods on the held
 * manager. Kind 0 picks the first method, and any other kind picks the second.
 */
package com.google.android.exoplayer2.ui;

public final class Oooo0 implements Runnable {

  public final StyledPlayerControlViewLayoutManager OooO0oO;
  public final int OooO0o;

  public Oooo0(StyledPlayerControlViewLayoutManager manager, int kind) {
    this.OooO0o =kind;
    this.OooO0oO = manager;
  }

  @Override
  public final void run() {
    switch (OooO0o){
      case 0:
        StyledPlayerControlViewLayoutManager.OooO0O0(OooO0oO);
        return;
      default:
        StyledPlayerControlViewLayoutManager.OooO0oo(OooO0oO);
        return;
    }
  }
}
