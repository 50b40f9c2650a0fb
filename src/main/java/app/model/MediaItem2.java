/*
 * Holds one media entry: a display name, a status, and either a file path or a Uri, depending on
 * which constructor is used. Fields that a constructor does not set stay null, and status stays 0.
 */
package app.model;

import android.net.Uri;

import java.io.Serializable;

public final class MediaItem2 implements Serializable {

    public Uri uri;
    public String name;
    public String path;
    public int status;

    public MediaItem2() {
    }

    public MediaItem2(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public MediaItem2(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    // the status argument is ignored; the status always starts at 0
    public MediaItem2(String path, String name, int status) {
        this.path = path;
        this.name = name;
        this.status = 0;
    }
}
