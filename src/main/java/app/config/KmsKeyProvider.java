package app.config;

public interface KmsKeyProvider {

  String getKeyId(KmsKeyId keyId);

  /**
   * getEntries returns one list built once from values() at class load.
   */
  enum KmsKeyId {
     KMS_KEY_ID,
     KMS_KEY_ID_INSURANCE,
     KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION;

     private static final Sp.a_2 $ENTRIES = Sp.b_2.a(values());

     public static Sp.a_2 getEntries() {
        return $ENTRIES;
     }
  }
}
