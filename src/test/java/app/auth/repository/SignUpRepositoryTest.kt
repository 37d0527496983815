/*
 * Tests sign-up through SignUpRepositoryImpl and SignUpRepository over an AuthApi built with
 * java.lang.reflect.Proxy, which records each call's method name and arguments in calls. Each test
 * checks that exactly one API call is made and that the domain parameters were mapped into the
 * request objects the API receives.
 */
package app.auth.repository

import app.auth.data.SignUpRepositoryImpl
import app.remote.api.AuthApi
import com.valdevio.dallalia.data.repository.login.params.RegisterUserDataParams
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.remote.network.model.request.login.RegisterUserRequest
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailExistModel
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Sign-up through the program's own chain: SignUpRepositoryImpl -> SignUpRepository -> AuthApi. */
class SignUpRepositoryTest {
    /**
     * One answer shared by both register calls. assertSame checks that it is returned unchanged.
     */
    private val token = DdocdocAuthToken.Response("user", null, "access", "refresh", 30)
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** An AuthApi that records each call and answers the calls that sign-up makes. */
    private val authApi = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, method, args ->
        calls += method.name to (args?.toList() ?: emptyList())
        // Local sign-up and the email check are answered with Single values, while registerSnsUser
        // gets the token itself. Any other method throws, so an unexpected call fails the test.
        when (method.name) {
            "checkEmailExists" -> Single.just(EmailExistModel.Response(false))
            "registerLocalUser" -> Single.just(token)
            "registerSnsUser" -> token
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AuthApi

    /**
     * The repository under test wraps the lower SignUpRepository, which calls the proxy.
     */
    private val repository = SignUpRepositoryImpl(SignUpRepository(authApi))

    @Test
    fun localSignUpSendsTheMappedRequestBody() {
        val params = RegisterUserEntityParams.Response(email = "a@b.c", password = "pw", name = "Kim")

        val answer = repository.submitRegistration(params).blockingGet()

        assertSame(token, answer)
        // single() fails if there were zero calls or more than one, so extra API calls are caught
        // as well.
        val (name, args) = calls.single()
        assertEquals("registerLocalUser", name)
        val body = args[0] as RegisterUserRequest.Response
        assertEquals("a@b.c", body.email)
        assertEquals("pw", body.password)
        assertEquals("Kim", body.name)
    }

    @Test
    fun snsSignUpPutsTheProviderInThePathAndTheTokenInTheHeader() = runBlocking {
        // Calls the lower repository directly, because the SNS path is checked at that level.
        val direct = SignUpRepository(authApi)

        direct.registerUser("Bearer sns-token", "kakao", RegisterUserDataParams.Response(email = "a@b.c"))

        val (name, args) = calls.single()
        assertEquals("registerSnsUser", name)
        // Argument order: provider first, then the authorization value, then the request body.
        assertEquals("kakao", args[0])
        assertEquals("Bearer sns-token", args[1])
        assertEquals("a@b.c", (args[2] as RegisterUserRequest.Response).email)
    }

    @Test
    fun duplicateCheckSendsTheEmail() {
        repository.checkDuplicateId("a@b.c").blockingGet()

        val (name, args) = calls.single()
        assertEquals("checkEmailExists", name)
        // The email reaches the API wrapped in EmailExistModel.Request.
        assertEquals("a@b.c", (args[0] as EmailExistModel.Request).email)
    }
}
