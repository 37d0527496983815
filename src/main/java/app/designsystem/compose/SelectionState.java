/*
 * Two selection states. getEntries returns an entry list built once from values() when the enum
 * loads.
 */
package app.designsystem.compose;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionState {
    SELECTED,
    UNSELECTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
