/*
 * Checks which MembershipUserType GetMembershipTypeUseCase emits for a given session and
 * pending-membership answer. Each case goes through typeOf, which builds proxy fakes of
 * MembershipApi and UserSession, runs the use case's flow to completion and returns every value
 * emitted. The cases fix the order of the decision: an unlinked session ends it before the server
 * is asked, and senior outranks support. They also show that a support user with a partner becomes
 * a share user.
 */
package com.valdevio.dallalia.domain.usecase.membership

import app.config.UserSession
import app.impl.DefaultErrorMessageProvider
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import com.valdevio.dallalia.shared.model.membership.MembershipPartner
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import membership.api.MembershipApi
import org.junit.Assert.assertEquals
import org.junit.Test

class GetMembershipTypeUseCaseTest {

    /**
     * Every method of T answers with whatever answer returns for its name, ignoring arguments; a
     * null answer for a method with a primitive return type makes the proxy throw.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * The defaults give no membership, no partner and both flags off, the plain non-member case;
     * each test switches on only what it checks.
     */
    private fun wrapper(isSenior: Boolean = false, isSupportUser: Boolean = false, partner: MembershipPartner? = null) =
        MembershipWrapperEntity.Response(
            membership = null,
            partner = partner,
            isEditable = false,
            receptionSavingTime = 0.0,
            isSenior = isSenior,
            isSupportUser = isSupportUser,
            reception = null
        )

    /**
     * pending is a function, so it runs only if fetchPending is actually called.
     */
    private fun typeOf(linked: Boolean, pending: () -> Any?): List<MembershipUserType> {
        // A suspend fetchPending reached through the proxy gets an extra continuation argument,
        // and a plainly returned value counts as its immediate result.
        val api = fake<MembershipApi> { name -> if (name == "fetchPending") pending() else null }
        val session = fake<UserSession> { name -> if (name == "isLinked") linked else null }
        // toList waits for the flow to complete, so a flow that never ends would hang the test.
        return runBlocking { GetMembershipTypeUseCase(api, DefaultErrorMessageProvider(), session)().toList() }
    }

    @Test
    fun unlinkedSessionIsNotLoginWithoutAskingTheServer() {
        // The answer throws if called, so this passes only if the server is never asked.
        assertEquals(listOf(MembershipUserType.NOT_LOGIN), typeOf(false) { error("not called") })
    }

    @Test
    fun noMembershipAndNoFlagIsNotMember() {
        assertEquals(listOf(MembershipUserType.NOT_MEMBERSHIP_USER), typeOf(true) { wrapper() })
    }

    @Test
    fun seniorWinsOverSupport() {
        // Both flags are on, and senior must be the one reported.
        assertEquals(
            listOf(MembershipUserType.MEMBERSHIP_SENIOR_USER),
            typeOf(true) { wrapper(isSenior = true, isSupportUser = true) }
        )
    }

    @Test
    fun supportWithRepresentativePartnerIsSupportShare() {
        // Arguments are positional, so this depends on MembershipPartner's constructor order.
        val partner = MembershipPartner("p", "name", null, true)
        assertEquals(
            listOf(MembershipUserType.MEMBERSHIP_SUPPORT_SHARE_USER),
            typeOf(true) { wrapper(isSupportUser = true, partner = partner) }
        )
    }

}
