package app.signature;

import java.security.MessageDigest;

import app.key.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {

    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
