/*
 * Maps each of four immunization-related flows to the display strings its screens use, passed
 * positionally into eight final fields and read back through getters. VACCINATION and
 * INFANT_CHECK_UP give an empty title. Each EXPIRED_TOKEN_ constant keeps the other six strings of
 * its base flow, and changes only title and ctaText to a re-authentication prompt. No constant
 * holds mutable state, so callers can share constants freely.
 */
package app.immunization;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImmunizationStep {
   /**
    * Both non-expired constants pass an empty string as the first (title) argument, so callers
    * showing a title must handle a blank value for them.
    */
   VACCINATION("",
           "새로워진 예방접종 관리 기능 써보기 ",
           "질병관리청에서\n자녀 정보를 조회하고 있어요.",
           "예방접종 내역과 일정을 불러오기 위해 간편인증이 필요해요.",
           "질병관리청에 자녀정보를 등록해야\n접종 내역을 확인할 수 있어요.",
           "등록 완료된 자녀는 포근 가족에도 동일하게 추가됩니다.",
           "등록하기",
           "예방접종"
   ), INFANT_CHECK_UP(
           "",
           "새로워진 영유아검진 관리 기능 써보기",
           "건강보험공단에서\n자녀 정보를 조회하고 있어요.",
           "영유아 검진 내역을 불러오기 위해 간편 인증이 필요해요.",
           "보호자 관계 확인 신청을 위해\n자녀 정보를 입력해 주세요.",
           "신청 후 승인 완료된 자녀는 포근 가족에도 동일하게 추가됩니다.",
           "보호자 관계 확인 신청하기",
           "영유아검진"
   ), EXPIRED_TOKEN_INFANT_CHECK_UP(
           "최신 정보 확인을 위해\n간편 인증이 필요해요.  ",
           "간편 인증 수단 선택하기",
           "건강보험공단에서\n자녀 정보를 조회하고 있어요.",
           "영유아 검진 내역을 불러오기 위해 간편 인증이 필요해요.",
           "보호자 관계 확인 신청을 위해\n자녀 정보를 입력해 주세요.",
           "신청 후 승인 완료된 자녀는 포근 가족에도 동일하게 추가됩니다.",
           "보호자 관계 확인 신청하기",
           "영유아검진"
   ), EXPIRED_TOKEN_VACCINATION(
           "최신 정보 확인을 위해\n간편 인증이 필요해요.  ",
           "간편 인증 수단 선택하기",
           "질병관리청에서\n자녀 정보를 조회하고 있어요.",
           "예방접종 내역과 일정을 불러오기 위해 간편인증이 필요해요.",
           "질병관리청에 자녀정보를 등록해야\n접종 내역을 확인할 수 있어요.",
           "등록 완료된 자녀는 포근 가족에도 동일하게 추가됩니다.",
           "등록하기",
           "예방접종"
   );

   /**
    * Built once from values(), so getEntries returns the same list on every call, unlike values(),
    * which returns a fresh array each time.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
   private final String title;
   private final String ctaText;
   private final String governmentDescription;
   private final String methodTitle;
   private final String relationTitle;
   private final String relationInformation;
   private final String relationCtaText;
   private final String dfineryPropertyValue;

   /**
    * Arguments are positional and all Strings, so the compiler cannot catch a swapped pair.
    * Swapping two would silently show text on the wrong screen for every constant.
    */
   private ImmunizationStep(String title, String ctaText, String governmentDescription, String methodTitle, String relationTitle, String relationInformation, String relationCtaText, String dfineryPropertyValue) {
      this.title = title;
      this.ctaText = ctaText;
      this.governmentDescription = governmentDescription;
      this.methodTitle = methodTitle;
      this.relationTitle = relationTitle;
      this.relationInformation = relationInformation;
      this.relationCtaText = relationCtaText;
      this.dfineryPropertyValue = dfineryPropertyValue;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getCtaText() {
      return this.ctaText;
   }

   /**
    * Holds the last constructor argument, which is the same for a flow and its expired-token
    * variant, so both report one value.
    */
   public final String getDfineryPropertyValue() {
      return this.dfineryPropertyValue;
   }

   public final String getGovernmentDescription() {
      return this.governmentDescription;
   }

   public final String getMethodTitle() {
      return this.methodTitle;
   }

   public final String getRelationCtaText() {
      return this.relationCtaText;
   }

   public final String getRelationInformation() {
      return this.relationInformation;
   }

   public final String getRelationTitle() {
      return this.relationTitle;
   }

   public final String getTitle() {
      return this.title;
   }

}
