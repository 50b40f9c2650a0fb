package app.util;

import java.util.List;

import o00Oo0o0.o0000_2;

import o00oO00o.o000000O_2;

/**
 * Every member is abstract, so subclasses must supply all four.
 */
public abstract class ServiceBridge {
    public abstract long length();

    public abstract void handle(o000000O_2 target);

    public abstract o0000_2 type();

    public abstract List 递归(List list, String reg);

}
