package telecom;

import res.DrawableRes;

/**
 * Each provider pairs a drawable id with its display label. The field spelling "resoucre" is kept
 * in its getter.
 */
public enum AuthProvider {
   KAKAO(DrawableRes.kakao, "카카오톡"),
   NAVER(DrawableRes.naver, "네이버"),
   TOSS(DrawableRes.toss, "토스"),
   PASS(DrawableRes.pass, "PASS");

   /**
    * Built once from values(), so it follows the declaration order.
    */
   private static final Sp.a_2 ENTRIES = Sp.b_2.a(values());
   private final int resoucre;
   private final String krMethod;

   private AuthProvider(int resoucre, String krMethod) {
      this.resoucre = resoucre;
      this.krMethod = krMethod;
   }

   public static Sp.a_2 getEntries() {
      return ENTRIES;
   }

   public final int getResoucre() {
      return this.resoucre;
   }

   public final String getKrMethod() {
      return this.krMethod;
   }
}
