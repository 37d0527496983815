/*
 * Lists four triage categories and exposes them through an entries list built once from values().
 */
package app.hospital.waiting;

public enum TriageCategory {
    UNDER_FIVE,
    WAIT_TIME,
    WAIT_COUNT,
    NONE;

    private static final kotlin.enums.EnumEntries<TriageCategory> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<TriageCategory> getEntries() {
        return entries;
    }
}
