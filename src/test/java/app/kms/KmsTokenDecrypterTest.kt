/*
 * Tests KmsTokenDecrypter against a KmsManager that only records its calls and returns fixed
 * strings. Each test asserts the result and that exactly one manager call was made with
 * credentials built from the token's access, secret and session values.
 */
package app.kms

import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import kms.KmsDecrypter
import kms.KmsManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The KMS use cases' KmsDecrypter: the token's credentials and the split of "<ciphertext>:DDOCDOC:<data key>". */
class KmsTokenDecrypterTest {

    /**
     * Each call appends its name and arguments; single() in the tests fails on zero calls or more
     * than one.
     */
    private val calls = mutableListOf<List<Any?>>()

    private val manager = object : KmsManager {
        override suspend fun encrypt(kms: KMS, messageType: EncryptedMessageType, encText: String): String {
            calls += listOf("encrypt", kms, encText)
            return "cipher:DDOCDOC:key"
        }

        override suspend fun decrypt(kms: KMS, encryptedText: String?, dataKey: String): String {
            calls += listOf("decrypt", kms, encryptedText, dataKey)
            return "plain"
        }
    }

    /**
     * The fourth value (an expiry) is left out of the expected KMS credentials.
     */
    private val token = AwsSecurityTokenEntity.Response("access", "secret", "session", "2026-12-15T00:00:00Z")
    private val decrypter: KmsDecrypter = KmsTokenDecrypter(manager)

    @Test
    fun decryptHandsCiphertextAndDataKeyToTheManager() = runBlocking {
        // "abc:DDOCDOC:def" splits into ciphertext "abc" and data key "def".
        assertEquals("plain", decrypter.decrypt("abc:DDOCDOC:def", token))
        assertEquals(listOf("decrypt", KMS("access", "secret", "session"), "abc", "def"), calls.single())
    }

    @Test
    fun encryptUsesTheKeyIdWithTheTokenCredentials() = runBlocking {
        assertEquals("cipher:DDOCDOC:key", decrypter.encrypt(EncryptedMessageType.StringMessage("900101"), token, "key-id"))
        assertEquals(listOf("encrypt", KMS("access", "secret", "session"), "key-id"), calls.single())
    }
}
