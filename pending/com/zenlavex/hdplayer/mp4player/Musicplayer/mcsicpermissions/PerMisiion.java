// Placeholder (pending/): PerMisiion is still missing from the build; the build drops this file once the real one is in.
package com.zenlavex.hdplayer.mp4player.Musicplayer.mcsicpermissions;

import android.content.Context;

public class PerMisiion {
    public static void init(Context context) {
    }
}
