package io.github.quadevan.astronomy;

import z2.a_2;

public enum Visibility {
    Morning,
    Evening;

    /**
     * Built once from values(), so every call to getEntries returns this same object.
     */
    private static final a_2 ENTRIES = W0.c_2.y(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
