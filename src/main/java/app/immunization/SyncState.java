/*
 * Two-valued state, INITIALIZED or ADDITIONAL, with entries cached like ImmunizationStep's.
 */
package app.immunization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyncState {
   INITIALIZED,
   ADDITIONAL;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
