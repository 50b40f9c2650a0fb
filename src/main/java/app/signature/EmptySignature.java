/*
 * Glide cache key with no content, shared through one static instance.
 */
package app.signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {

    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
