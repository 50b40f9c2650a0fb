/*
 * Forwards MediaCodec frame-rendered callbacks to a static method on either the asynchronous or
 * the synchronous adapter. It passes along the stored target, the adapter-level listener and the
 * callback's own arguments. The kind given at construction picks the adapter, and the target must
 * be of that adapter's type.
 */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodec;

public final class OooO00o_2
    implements MediaCodec.OnFrameRenderedListener {
  public final int OooO00o;

  public final Object OooO0OO;
  public final MediaCodecAdapter.OnFrameRenderedListener OooO0O0;

  public OooO00o_2(
      Object target, MediaCodecAdapter.OnFrameRenderedListener listener, int kind) {
    this.OooO00o = kind;
    this.OooO0OO = target;
    this.OooO0O0 = listener;
  }

  @Override
  public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
    switch (OooO00o) {
      case 0:
        AsynchronousMediaCodecAdapter.OooO00o(
            (AsynchronousMediaCodecAdapter) OooO0OO, OooO0O0, codec, presentationTimeUs, nanoTime);
        return;
      // Any kind other than 0 is handled as synchronous, so a mismatched target fails the cast
      // here.
      default:
        SynchronousMediaCodecAdapter.OooO00o(
            (SynchronousMediaCodecAdapter) OooO0OO, OooO0O0, codec, presentationTimeUs, nanoTime);
        return;
    }
  }
}
