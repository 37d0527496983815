/*
 * Declares the remote calls for user accounts. These cover sign-up and login by email or social
 * provider, logout, account linking, email and SMS verification, profile and password changes,
 * hospital requests, and account removal. Most calls take a trailing Continuation and return
 * Object, the Kotlin coroutine form, so results arrive through that continuation. The SMS
 * certification and hospital calls instead return RxJava Completable, and getCertificationStatus
 * returns Single, so callers of those subscribe rather than suspend.
 */
package remote;

import com.valdevio.dallalia.data.model.common.network.SmsCertificationCheckData;
import com.valdevio.dallalia.data.model.common.network.SmsCertificationData;
import com.valdevio.dallalia.data.model.user.UserChangePasswordData;
import com.valdevio.dallalia.data.model.user.UserResetPasswordData;
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest;
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity;
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity;
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity;
import com.valdevio.dallalia.shared.model.user.CertificationEntity;
import com.valdevio.dallalia.shared.model.user.ChangeUserNameEntity;
import com.valdevio.dallalia.shared.model.user.UserInfoEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface UserApi {

    /************************************************************
     *  계정
     ************************************************************/

    Object signUpSns(String social,
                     SnsLoginEntity.Request.Body body,
                     Continuation continuation);

    /**
     * Sign-up fields are passed as separate strings rather than as a body type, unlike signUpSns.
     */
    Object signUp(
            final String email,
            final String password,
            final String nickname,
            final String phoneNumber,
            final String authCode,
            final Continuation continuation
    );


    Object loginSns(String social,
                    SnsLoginEntity.Request.Body body,
                    Continuation continuation);

    /**
     * logout and logoutAll take only the continuation, so no user or session identity appears in
     * these signatures.
     */
    Object logout(Continuation continuation);

    Object logoutAll(Continuation continuation);


    /**
     * queryMap is a raw Map, so its key and value types are not checked at compile time; it is
     * sent alongside the access token and body.
     */
    Object linkSns(String social,
                   String accessToken,
                   Map queryMap,
                   SnsLinkEntity.Request.Body body,
            Continuation continuation);

    /**
     * Works like linkSns but is keyed by country instead of a social provider, and takes no access
     * token.
     */
    Object linkLocal(String country,
                   Map queryMap,
                   LocalLinkEntity.Request.Body body,
            Continuation continuation);

    Object sendEmail(final String email,
                     final Continuation continuation);
    Object checkEmail(final String email,
                     final Continuation continuation);

    /**
     * This certification pair returns Completable, which signals only success or failure with no
     * value. By contrast, sendSms and verifyCode below answer through a continuation.
     */
    Completable sendSmsCertification(SmsCertificationData body);

    Completable checkSmsCertification(SmsCertificationCheckData body);

    Object sendSms(String number,
                     final Continuation continuation);

    Object verifyCode(String number,
                      int code,
                      final Continuation continuation);

    Object withdraw(
            final Continuation continuation
    );

    Object getMyInfo(
            final Continuation continuation
    );

    /**
     * Each check call sends one value and returns its answer through the continuation.
     */
    Object checkNickname(final String nickname,
                        final Continuation continuation
    );

    Object checkPassword(final String password,
                         final Continuation continuation
    );

    Object checkUserId(final String userId,
                       final Continuation continuation
    );


    /************************************************************
     *  병원 & 유저
     ************************************************************/

    Object getUserInfo(String userId, Continuation continuation);

    /** The user's payment settings (UserRequestMapper.toPaymentsEntity reads them). */
    Object getPayments(Continuation continuation);

    /**
     * This is the only Single in the interface, and it is keyed by an image URL string.
     */
    Single getCertificationStatus(String imageUrl);

    /**
     * Like getUserInfo, the update goes through the continuation.
     */
    Object updateUserInfo(UserInfoEntity.Request request,
                          final Continuation continuation);


    /**
     * The certification request goes in one CertificationEntity.Request object, with the result
     * returned through the continuation.
     */
    Object certify(
            CertificationEntity.Request request,
            final Continuation continuation
    );

    /************************************************************
     *  기타
     ************************************************************/

    Object resetPassword(
            UserResetPasswordData.Path path,
            UserResetPasswordData.Query query,
            UserResetPasswordData.Body body,
            final Continuation continuation
    );

    /**
     * Takes a single body object, while resetPassword above splits its request into path, query
     * and body parts.
     */
    Object changePassword(
            UserChangePasswordData body,
            final Continuation continuation
    );

    /**
     * Hospital calls return Completable; addWantedHospital also takes the user string separately
     * from the hospital info.
     */
    Completable addWantedHospital(
            String user,
            HospitalRequest.Wanted hospitalInfo
    );

    Completable modifyHospitalInfo(
            HospitalRequest.InfoModify hospitalInfo
    );

    Object changeUserName(
            ChangeUserNameEntity.Request request,
            Continuation continuation
    );

    /**
     * deleteAccount is keyed by email, while withdraw takes nothing but the continuation.
     */
    Object deleteAccount(
            String email,
            Continuation continuation
    );
}
