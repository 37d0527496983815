// Stand-in backend (see BackendStandIn): the short-lived AWS credentials that the API server hands out
// (UserService.getKmsToken, POST /v2/aws-security-tokens) and the AWS KMS service that the app's KMS client
// (kms.KmsEncryptor, pointed here by app.network.BackendOverride) calls with them: GenerateDataKey makes a
// fresh AES-256 data key and seals it under one of the held master keys, Decrypt opens a sealed data key.
// The KMS calls come in the AWS JSON protocol (POST / with an X-Amz-Target header) and must carry credentials
// that this stand-in issued and that have not expired; the request signature itself is not checked.
package backend

import java.nio.ByteBuffer
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.Collections
import java.util.WeakHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.MockResponse

/** One set of issued credentials, good until [expiresAt]. */
data class AwsCredentialRecord(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val userId: String,
    val expiresAt: Instant,
)

class KmsState(
    /** The master keys by key id. */
    val keys: MutableMap<String, ByteArray>,
    /** Issued credentials by access key id. */
    val credentials: MutableMap<String, AwsCredentialRecord>,
)

object KmsEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, KmsState> = Collections.synchronizedMap(WeakHashMap())
    private val random = SecureRandom()

    /**
     * The key ids that the app's key provider (app.impl.DefaultKmsKeyProvider) names, and the QR card's keys (the QR
     * create screen's, app.family.ui.QRCreateViewModel, and the QR repository's), each with a new master key.
     */
    val KEY_IDS = listOf("YOUR_KMS_KEY_ID", "YOUR_KMS_KEY_ID_INSURANCE", "YOUR_KMS_KEY_ID_NATIONAL_MEDICAL_EXAMINATION",
        "YOUR_QR_PUBLIC_KEY", "YOUR_QR_ENCRYPTION_KEY")

    /** Credentials last this long, as the real ones do. */
    private val TOKEN_LIFETIME: Duration = Duration.ofHours(1)

    fun seed(): KmsState = KmsState(
        keys = KEY_IDS.associateWith { bytes(32) }.toMutableMap(),
        credentials = mutableMapOf(),
    )

    fun stateOf(state: BackendState): KmsState = states.getOrPut(state) { seed() }

    init {
        // UserService.getKmsToken: AwsSecurityTokens {accessKeyId, secretAccessKey, sessionToken, expiration}
        // for the signed-in user; each call issues a new set.
        post("/v2/aws-security-tokens") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val record = AwsCredentialRecord(
                accessKeyId = "ASIA" + hex(8).uppercase(),
                secretAccessKey = base64(bytes(30)),
                sessionToken = base64(bytes(48)),
                userId = user.id,
                expiresAt = call.state.now().plus(TOKEN_LIFETIME),
            )
            stateOf(call.state).credentials[record.accessKeyId] = record
            Answers.json(
                linkedMapOf(
                    "accessKeyId" to record.accessKeyId,
                    "secretAccessKey" to record.secretAccessKey,
                    "sessionToken" to record.sessionToken,
                    "expiration" to record.expiresAt.toString()
                )
            )
        }

        // AWS KMS (JSON 1.1 protocol): X-Amz-Target TrentService.GenerateDataKey {KeyId, KeySpec | NumberOfBytes}
        // -> {KeyId, Plaintext, CiphertextBlob}; TrentService.Decrypt {CiphertextBlob} -> {KeyId, Plaintext}.
        post("/") { call, _ ->
            val action = call.request.getHeader("X-Amz-Target")?.removePrefix("TrentService.")
                ?: return@post Answers.notFound("Endpoint")
            val kms = stateOf(call.state)
            val accessKeyId = call.request.getHeader("Authorization")
                ?.substringAfter("Credential=", "")?.substringBefore('/')
            val credential = kms.credentials[accessKeyId]
            if (credential == null || credential.sessionToken != call.request.getHeader("X-Amz-Security-Token")) {
                return@post kmsError("UnrecognizedClientException", "The security token included in the request is invalid.")
            }
            if (!call.state.now().isBefore(credential.expiresAt)) {
                return@post kmsError("ExpiredTokenException", "The security token included in the request is expired")
            }
            val body = call.body()
            when (action) {
                "GenerateDataKey" -> {
                    val keyId = body.requireString("KeyId")
                    val master = kms.keys[keyId] ?: return@post kmsError("NotFoundException", "Key '$keyId' does not exist")
                    val size = when (body.string("KeySpec")) {
                        "AES_256" -> 32
                        "AES_128" -> 16
                        null -> body.string("NumberOfBytes")?.toIntOrNull()?.takeIf { it in 1..1024 }
                            ?: return@post kmsError("ValidationException", "Either KeySpec or NumberOfBytes is required")
                        else -> return@post kmsError("ValidationException", "KeySpec must be AES_256 or AES_128")
                    }
                    val plaintext = bytes(size)
                    Answers.json(
                        linkedMapOf(
                            "KeyId" to keyId,
                            "Plaintext" to base64(plaintext),
                            "CiphertextBlob" to base64(seal(keyId, master, plaintext))
                        )
                    )
                }
                "Decrypt" -> {
                    val blob = runCatching { Base64.getDecoder().decode(body.requireString("CiphertextBlob")) }.getOrNull()
                        ?: return@post kmsError("InvalidCiphertextException", "The ciphertext is not valid base64")
                    val opened = open(kms, blob)
                        ?: return@post kmsError("InvalidCiphertextException", "The ciphertext was not made by a key of this service")
                    Answers.json(
                        linkedMapOf(
                            "KeyId" to opened.first,
                            "Plaintext" to base64(opened.second),
                            "EncryptionAlgorithm" to "SYMMETRIC_DEFAULT"
                        )
                    )
                }
                else -> kmsError("UnknownOperationException", "Unknown operation $action")
            }
        }
    }

    /** Blob: key id length (2 bytes), key id, 12-byte IV, AES-GCM ciphertext of the data key under the master key. */
    private fun seal(keyId: String, master: ByteArray, plaintext: ByteArray): ByteArray {
        val iv = bytes(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(master, "AES"), GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(plaintext)
        val id = keyId.toByteArray(Charsets.UTF_8)
        return ByteBuffer.allocate(2 + id.size + iv.size + sealed.size)
            .putShort(id.size.toShort()).put(id).put(iv).put(sealed).array()
    }

    /** The key id and data key of a blob that [seal] made, or null when it is not one. */
    private fun open(kms: KmsState, blob: ByteArray): Pair<String, ByteArray>? = runCatching {
        val buffer = ByteBuffer.wrap(blob)
        val id = ByteArray(buffer.short.toInt()).also { buffer.get(it) }
        val keyId = String(id, Charsets.UTF_8)
        val master = kms.keys[keyId] ?: return null
        val iv = ByteArray(12).also { buffer.get(it) }
        val sealed = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(master, "AES"), GCMParameterSpec(128, iv))
        keyId to cipher.doFinal(sealed)
    }.getOrNull()

    /** KMS's error body {__type, message}, with status 400 as the service answers client errors. */
    private fun kmsError(type: String, message: String): MockResponse =
        MockResponse()
            .setResponseCode(400)
            .setHeader("Content-Type", "application/x-amz-json-1.1")
            .setHeader("x-amzn-ErrorType", type)
            .setBody(Answers.gson.toJson(linkedMapOf("__type" to type, "message" to message)))

    private fun bytes(size: Int): ByteArray = ByteArray(size).also { random.nextBytes(it) }

    private fun hex(size: Int): String = bytes(size).joinToString("") { "%02x".format(it) }

    private fun base64(value: ByteArray): String = Base64.getEncoder().encodeToString(value)
}
