/*
 * Three mobile carriers. getEntries returns a Kotlin EnumEntries list built once from values(), so
 * its order follows the declarations: SKT, KT, LGU.
 */
package telecom;

/**
 * Each carrier carries a fixed two-digit code, returned by getNorlaVex.
 */
public enum TelecomCarrier {
   SKT("01"),
   KT("02"),
   LGU("03");

   private static final kotlin.enums.EnumEntries<TelecomCarrier> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final String norlaVex;

   private TelecomCarrier(String norlaVex) {
      this.norlaVex = norlaVex;
   }

   public final String getNorlaVex() {
      return this.norlaVex;
   }

   public static kotlin.enums.EnumEntries<TelecomCarrier> getEntries() {
      return ENTRIES;
   }
}
