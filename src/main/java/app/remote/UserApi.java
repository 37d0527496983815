/*
 * Declares user calls. Most are suspend-style and return the result or the suspension marker,
 * resuming through the continuation. getUserDetail uses an RxJava Single. saveUserSsn,
 * clearUserSsn and getUserSsn are synchronous, and each is keyed by an id and a ScanMode. Message
 * encryption and decryption both take an AWS security token response alongside the data.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity;
import com.valdevio.dallalia.shared.model.kms.EncryptedMessageType;
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity;
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity;
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity;
import com.valdevio.dallalia.shared.model.user.CertificationEntity;
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity;
import com.valdevio.dallalia.shared.model.user.UserInfoEntity;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 사용자 관련 API (Kotlin suspend 기반)
 * - 로그인, 계정(SNS/로컬) 연결, 사용자 정보 관리 등
 */
public interface UserApi {
    /**
     * Mode value passed to saveUserSsn, clearUserSsn and getUserSsn.
     */
    enum ScanMode {
        QR_CODE,
        HOSPITAL_NME;

        /**
         * Built once from values() during class initialisation; getEntries returns this same
         * instance on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }


    /**
     * Takes the message type, token response and plain text together. The result comes through
     * the continuation.
     */
    Object encryptUserMessage(EncryptedMessageType type, AwsSecurityTokenEntity.Response token,
                              String plainText, Continuation continuation);
    /**
     * Synchronous; paired with clearUserSsn and getUserSsn, which take the same id and mode.
     */
    void saveUserSsn(String id, String value, ScanMode type);
    /**
     * The only Rx call here; it emits one untyped value.
     */
    Single getUserDetail(String userId);
    Object findUserById(String userId, Continuation continuation);
    /**
     * Takes an access token and a raw header map alongside the link body.
     */
    Object linkLocalAccount(String accessTkn, Map headerMap, LocalLinkEntity.Request.Body body, Continuation continuation);
    void clearUserSsn(String id, ScanMode type);
    /**
     * Has the same parameter types as reauthenticateSns; only the method chosen differs.
     */
    Object loginWithSns(String snsToken, SnsLoginEntity.Request.Body authorization, Continuation continuation);
    Object logoutUser(Continuation continuation);
    Object withdrawUser(String userId, Continuation continuation);
    Object getUserPoint(String userId, Continuation continuation);
    Object getUserCoupon(String userId, Continuation continuation);
    Object getUserHistory(String userId, Continuation continuation);
    /**
     * The four address strings follow userId by position, so swapping two would compile without
     * error.
     */
    Object updateUserAddress(String userId, String zipcode,
                             String address, String addressDetail, String addressEtc, Continuation continuation);
    Object getUserInfoSummary(Continuation continuation);
    Object updateUserPin(String userId, int pin, Continuation continuation);
    /**
     * Like linkLocalAccount, but adds a type string and takes an SNS link body.
     */
    Object linkSnsAccount(String accessTkn, String type, Map headerMap, SnsLinkEntity.Request.Body body, Continuation continuation);
    Object changeUserName(ChangeUserNameEntity.Request name, Continuation continuation);
    Object reauthenticateSns(String snsToken, SnsLoginEntity.Request.Body body, Continuation continuation);
    Object verifyUserCertification(CertificationEntity.Request request, Continuation continuation);
    Object getUserProfile(Continuation continuation);
    Object getUserStatus(Continuation continuation);
    Object updateUserInfo(UserInfoEntity.Request request, Continuation continuation);
    /**
     * Unlike encryptUserMessage, it takes no message type, only the ciphertext and the token
     * response.
     */
    Object decryptUserMessage(String ciphertext, AwsSecurityTokenEntity.Response token, Continuation continuation);
    /**
     * Synchronous; returns a String directly, with no continuation.
     */
    String getUserSsn(String id, ScanMode type);
}
