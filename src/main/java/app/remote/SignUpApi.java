/*
 * Declares sign-up calls: an ID duplicate check and a submission via RxJava, and a suspend-style
 * registration.
 */
package app.remote;

import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams;

import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

/**
 * 회원가입 API
 */
public interface SignUpApi {
    Single checkDuplicateId(String userId);
    Single submitRegistration(RegisterUserEntityParams.Response response);
    /**
     * Takes the same response type as submitRegistration, plus an SNS token and tkn.
     */
    Object registerUser(String snsToken, String tkn,
                        RegisterUserEntityParams.Response response, Continuation continuation);
}
