/*
 * Four sign-in providers, each pairing a drawable resource id with a Korean-language label.
 * getEntries returns a Kotlin EnumEntries list built once from values(), so it follows declaration
 * order.
 */
package telecom;

import res.R;

public enum AuthProvider {
   KAKAO(R.drawable.kakao, "카카오톡"),
   NAVER(R.drawable.naver, "네이버"),
   TOSS(R.drawable.toss, "토스"),
   PASS(R.drawable.pass, "PASS");

   private static final kotlin.enums.EnumEntries<AuthProvider> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int resoucre;
   private final String krMethod;

   private AuthProvider(int resoucre, String krMethod) {
      this.resoucre = resoucre;
      this.krMethod = krMethod;
   }

   public static kotlin.enums.EnumEntries<AuthProvider> getEntries() {
      return ENTRIES;
   }

   public final int getResoucre() {
      return this.resoucre;
   }

   public final String getKrMethod() {
      return this.krMethod;
   }
}
