package app.feature.session;

import Sp.a_2;
import Sp.b_2;

public enum SessionAction {
    NEW,
    RESET;

    /**
     * Built once at class load; getEntries returns this same object every call.
     */
    private static final a_2 entries = b_2.a(values());

    public static a_2 getEntries() {
        return entries;
    }
}
