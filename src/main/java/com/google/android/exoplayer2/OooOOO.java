/*
 * Delivers a captured PlaybackInfo to a Player.EventListener through one of two static
 * ExoPlayerImpl methods, chosen by kind, so a ListenerSet can fire the event at each listener.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

/** Invokes an event on a {@link Player.EventListener}. */
public final class OooOOO implements ListenerSet.Event {
  public final int OooO00o;
  public final PlaybackInfo OooO0O0;

  public OooOOO(PlaybackInfo playbackInfo, int kind) {
    this.OooO00o = kind;
    this.OooO0O0 = playbackInfo;
  }

  @Override
  public final void invoke(Object obj) {
    switch (OooO00o) {
      case 0:
        ExoPlayerImpl.OooOO0o(OooO0O0, (Player.EventListener) obj);
        return;
      // Every kind other than 0 takes this branch.
      default:
        ExoPlayerImpl.OooO(OooO0O0, (Player.EventListener) obj);
        return;
    }
  }
}
