package telecom;

/**
 * Each carrier carries a fixed two-digit code, returned by getNorlaVex.
 */
public enum TelecomCarrier {
   SKT("01"),
   KT("02"),
   LGU("03");

   private static final Sp.a_2 ENTRIES = Sp.b_2.a(values());
   private final String norlaVex;

   private TelecomCarrier(String norlaVex) {
      this.norlaVex = norlaVex;
   }

   public final String getNorlaVex() {
      return this.norlaVex;
   }

   public static Sp.a_2 getEntries() {
      return ENTRIES;
   }
}
