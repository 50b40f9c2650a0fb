/*
 * Runnable that calls one of two static StyledPlayerControlViewLayoutManager methods on the held
 * manager. Kind 0 picks the first method, and any other kind picks the second.
 */
package com.google.android.exoplayer2.ui;

public final class Oooo000_2 implements Runnable {

  public final StyledPlayerControlViewLayoutManager OooO0oO;
  public final int OooO0o;

  public Oooo000_2(StyledPlayerControlViewLayoutManager manager, int kind) {
    this.OooO0o = kind;
    this.OooO0oO = manager;
  }

  @Override
  public final void run() {
    switch (OooO0o){
      case 0:
        StyledPlayerControlViewLayoutManager.OooO00o(OooO0oO);
        return;
      default:
        StyledPlayerControlViewLayoutManager.OooO0Oo(OooO0oO);
        return;
    }
  }
 }
