package com.zenlavex.hdplayer.mp4player.Musicplayer.Musiccast;

/** The type of BaseMediaActivity's unused cast-server field; no cast server is started. */
public class WebServerClas {
}
