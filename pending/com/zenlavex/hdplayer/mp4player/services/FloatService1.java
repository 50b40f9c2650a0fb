// Placeholder (pending/): FloatService1 is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.services;

public abstract class FloatService1 extends android.app.Service {
}
