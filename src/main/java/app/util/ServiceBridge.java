/*
 * Abstract contract giving a length, writing into an okio BufferedSink, reporting a MediaType, and
 * mapping a list and string to a list.
 */
package app.util;

import java.util.List;

import okhttp3.MediaType;

import okio.BufferedSink;

public abstract class ServiceBridge {
    public abstract long length();

    public abstract void handle(BufferedSink target);

    public abstract MediaType type();

    public abstract List 递归(List list, String reg);

}
