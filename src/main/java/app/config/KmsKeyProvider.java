/*
 * Maps each of the three KmsKeyId constants to a key id string.
 */
package app.config;

public interface KmsKeyProvider {

  String getKeyId(KmsKeyId keyId);

  enum KmsKeyId {
     KMS_KEY_ID,
     KMS_KEY_ID_INSURANCE,
     KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION;

     /**
      * Built once from values(); getEntries returns this same list.
      */
     private static final kotlin.enums.EnumEntries<KmsKeyId> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

     public static kotlin.enums.EnumEntries<KmsKeyId> getEntries() {
        return $ENTRIES;
     }
  }
}
