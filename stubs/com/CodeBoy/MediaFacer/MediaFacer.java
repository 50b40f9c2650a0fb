/*
 * Stand-in for the MediaFacer library (com.github.CodeBoy722:MediaFacer, served only by JitPack):
 * the entry point the app calls, written from its callers.
 */
package com.CodeBoy.MediaFacer;

import android.content.Context;

public class MediaFacer {

    public static VideoGet withVideoContex(Context context) {
        return new VideoGet(context);
    }
}
