/*
 * Registration calls in two styles: checkEmailAvailable and registerUserRx return RxJava Singles,
 * while registerUser suspends and also takes the email and password.
 */
package auth.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams;

import io.reactivex.rxjava3.core.Single;

public interface RegisterUserApi {
    Single checkEmailAvailable(String email);

    Object registerUser(String email, String password, RegisterUserDataParams.Response userData,
            Continuation continuation);

    Single registerUserRx(RegisterUserDataParams.Response userData);
}
