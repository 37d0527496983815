/*
 * Backs the UserApi interface with three collaborators. Most calls go straight to the remote data
 * source. SSN values are read and written in the preference store under a key built from each id.
 * Message encryption and decryption go through the KMS manager, using temporary credentials from a
 * security token response. The only shared state is in the preference store: saveUserSsn,
 * getUserSsn and clearUserSsn all use the same key for the same id, so a read returns whatever the
 * last save or clear wrote.
 */
package data.repository

import com.valdevio.dallalia.shared.model.KMS
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity
import com.valdevio.dallalia.shared.model.user.UserInfoEntity
import app.remote.UserApi
import io.reactivex.rxjava3.core.Single
import kms.KmsManager
import app.mapper.user.toPaymentsEntity
import com.valdevio.dallalia.data.model.user.UserPaymentsData
import preference.PreferenceStore

class UserRepositoryImpl(
    private val dataSource: remote.UserApi,
    private val sharedPreference: PreferenceStore,
    private val kmsManager: KmsManager
) : UserApi {
    /**
     * Each one-line override here returns what the data source call on its right returns, and
     * passes its arguments in the same order.
     */
    override suspend fun updateUserInfo(param: UserInfoEntity.Request) = dataSource.updateUserInfo(param)
    override suspend fun logoutUser() = dataSource.getMyInfo()
    override suspend fun withdrawUser(param: String) = dataSource.checkEmail(param)
    override suspend fun findUserById(userEmail: String) = dataSource.checkNickname(userEmail)
    override suspend fun linkSnsAccount(
        email: String,
        password: String,
        confirmPassword: Map<*, *>,
        phoneNumber: SnsLinkEntity.Request.Body
    ) = dataSource.linkSns(email, password, confirmPassword, phoneNumber)


    override suspend fun linkLocalAccount(
        userId: String,
        userPassword: Map<*, *>,
        tel: LocalLinkEntity.Request.Body
    ) = dataSource.linkLocal(userId, userPassword, tel)

    /**
     * This overwrites the entry rather than removing it: it writes an empty string under the same
     * USER_SSN_ key that saveUserSsn and getUserSsn use.
     */
    override fun clearUserSsn(id: String, type: UserApi.ScanMode) {
        sharedPreference.putString("USER_SSN_$id", "")
    }

    override suspend fun updateUserPin(userId: String, pin: Int) = dataSource.verifyCode(userId, pin)

    override suspend fun getUserPoint(id: String) = dataSource.deleteAccount(id)

    override suspend fun getUserCoupon(id: String) = dataSource.sendEmail(id)

    override suspend fun getUserHistory(id: String) = dataSource.checkPassword(id)

    override suspend fun updateUserAddress(
        address: String,
        extraAddress: String,
        zipCode: String,
        detailAddress: String,
        assetPin: String
    ) = dataSource.signUp(address, extraAddress, zipCode, detailAddress, assetPin)

    override suspend fun loginWithSns(param: String, otp: SnsLoginEntity.Request.Body) =
        dataSource.loginSns(param, otp)

    /**
     * For example, id "42" is stored under USER_SSN_42, so each id has its own slot, and a second
     * save for the same id replaces the first.
     */
    override fun saveUserSsn(id: String, value: String, type: UserApi.ScanMode) {
        sharedPreference.putString("USER_SSN_$id", value)
    }

    override suspend fun reauthenticateSns(serial: String, body: SnsLoginEntity.Request.Body) =
        dataSource.signUpSns(serial, body)

    /**
     * The data source result is cast to UserPaymentsData before it is mapped to the payments
     * entity, so any other runtime type fails with a ClassCastException.
     */
    override suspend fun getUserStatus() = (dataSource.getPayments() as UserPaymentsData).toPaymentsEntity()

    override suspend fun getUserInfoSummary() = dataSource.logoutAll()

    override suspend fun changeUserName(request: ChangeUserNameEntity.Request) = dataSource.changeUserName(request)

    /**
     * Returns whatever PreferenceStore.getString gives for this id's key, which is the value
     * written by the last saveUserSsn or clearUserSsn call.
     */
    override fun getUserSsn(id: String, type: UserApi.ScanMode): String {
        return sharedPreference.getString("USER_SSN_$id")
    }

    override suspend fun decryptUserMessage(ciphertext: String, tokenResponse: AwsSecurityTokenEntity.Response): Any {
        // The stored value holds two parts joined by ":DDOCDOC:"
        val pair = Regex(":DDOCDOC:").split(ciphertext, 0)
        // For example, "abc:DDOCDOC:xyz" gives the IV "abc" and the cipher text "xyz", which are
        // passed to the KMS manager in that order.
        val ivString = pair[0]
        val cipherText = pair[1]
        // The three token fields go into a KMS value in the order access key, secret key, session
        // token. encryptUserMessage builds it the same way.
        return kmsManager.decrypt(
            KMS(
                tokenResponse.accessKeyId,
                tokenResponse.secretAccessKey,
                tokenResponse.sessionToken
            ), ivString, cipherText
        )
    }

    /**
     * Unlike decryption, nothing is split here. The message type and plain text go to the KMS
     * manager as given, and its result is returned.
     */
    override suspend fun encryptUserMessage(
        type: EncryptedMessageType,
        tokenResponse: AwsSecurityTokenEntity.Response,
        plainText: String
    ) =
        kmsManager.encrypt(
            KMS(
                tokenResponse.accessKeyId,
                tokenResponse.secretAccessKey,
                tokenResponse.sessionToken
            ), type, plainText
        )

    override suspend fun getUserProfile() = dataSource.logout()

    override suspend fun verifyUserCertification(param: CertificationEntity.Request) = dataSource.certify(param)

    /**
     * This is not a suspend function. It returns the data source's RxJava Single, and the caller
     * handles subscription and errors.
     */
    override fun getUserDetail(imageUrl: String): Single<*> = dataSource.getCertificationStatus(imageUrl)
}
