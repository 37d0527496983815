/*
 * Maps each KmsKeyProvider.KmsKeyId value to a fixed key-id string. The when has no else branch,
 * so a new enum constant will not compile until it gets a branch here.
 */
package app.impl

import app.config.KmsKeyProvider

class DefaultKmsKeyProvider : KmsKeyProvider {
    override fun getKeyId(type: KmsKeyProvider.KmsKeyId): String {
        return when (type) {
            KmsKeyProvider.KmsKeyId.KMS_KEY_ID -> "YOUR_KMS_KEY_ID"
            KmsKeyProvider.KmsKeyId.KMS_KEY_ID_INSURANCE -> "YOUR_KMS_KEY_ID_INSURANCE"
            KmsKeyProvider.KmsKeyId.KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION -> "YOUR_KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION"
        }
    }
}
