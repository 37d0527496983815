/*
 * Tests FamilyRelationViewModel.handleAction, which turns an event and the current
 * FamilyRelationState into a flow of effects that is collected here with toList. The dependencies
 * are reflection proxies: FamilyApi records each linkFamilyDocument body in linked, UserSession
 * answers only refreshUserInfo, and ErrorMessageProvider returns an empty string. The family
 * passed in the SavedStateHandle payload is what the third test uses to show that a THIRD_PARTY
 * member blocks submission.
 */
package app.document.familyrelation

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.remote.FamilyApi
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import java.lang.reflect.Proxy

/** The user picks each member's relation and submits it for document issuance. */
@RunWith(PhoneTestRunner::class)
class FamilyRelationViewModelTest {

    /**
     * Every body passed to linkFamilyDocument, in call order. The tests check its count and
     * content.
     */
    private val linked = mutableListOf<DocumentRelationBodyEntity>()

    /**
     * Builds an interface instance that routes every method call to answer, with the method name
     * and raw arguments. inline with reified T lets T's class be used at runtime.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    private fun handler(payloadFamily: List<DocumentFamilyRelationPayload.Family>): FamilyRelationViewModel {
        // Only linkFamilyDocument is answered, with Result.success. Any other FamilyApi call
        // throws, so an unexpected request fails the test.
        val familyApi = proxy<FamilyApi> { name, args ->
            when (name) {
                "linkFamilyDocument" -> { linked += args!![0] as DocumentRelationBodyEntity; Result.success(Unit) }
                else -> throw UnsupportedOperationException(name)
            }
        }
        // The payload is stored under the "payload" key of the SavedStateHandle.
        return FamilyRelationViewModel(
            SavedStateHandle(mapOf("payload" to DocumentFamilyRelationPayload(payloadFamily))),
            GetDocumentInsuranceUserListUseCase(familyApi),
            PutDocumentInsuranceFamilyRelationUseCase(familyApi),
            proxy<ErrorMessageProvider> { _, _ -> "" },
            proxy<UserSession> { name, _ -> if (name == "refreshUserInfo") null else throw UnsupportedOperationException(name) },
        )
    }

    /**
     * The child has no relation yet, while the parent is already SENIOR, so the submit test only
     * has to set the child's relation.
     */
    private val child = DocumentFamilyRelationPayload.Family("c1", "Kim", "남", "2020-01-01", null)
    private val parent = DocumentFamilyRelationPayload.Family("p1", "Lee", "여", "1960-01-01", "SENIOR")

    @Test
    fun pickingARelationChangesOnlyThatMember() = runBlocking {
        val state = FamilyRelationState(family = listOf(child, parent))

        // An empty payload, because the state passed to handleAction carries the family here.
        val emitted = handler(emptyList())
            .handleAction(FamilyRelationEvent.OnClickFamilyType("c1", "CHILD"), state).toList()

        // Only c1 changes to CHILD. The parent passes through unchanged and in the same position.
        assertEquals(
            listOf(FamilyRelationEffect.UpdateEffect.UpdateFamily(mutableListOf(child.copy(familyType = "CHILD"), parent))),
            emitted,
        )
    }

    @Test
    fun submittingSendsEveryMembersRelationThenReturnsTheList() = runBlocking {
        val family = listOf(child.copy(familyType = "CHILD"), parent)

        val emitted = handler(emptyList()).handleAction(
            FamilyRelationEvent.OnClickSubmitButton(true), FamilyRelationState(family = family)
        ).toList()

        // All members go in one request rather than one request per member.
        assertEquals(1, linked.size)
        // Pairs follow the state's order, child first and then parent.
        assertEquals(listOf("CHILD" to "c1", "SENIOR" to "p1"), linked[0].items.map { it.familyType to it.familyMemberId })
        // Effects come in this order: loading on, the result sent back with the family, navigation
        // back, and loading off last.
        assertEquals(
            listOf(
                FamilyRelationEffect.UpdateEffect.UpdateLoadingVisible(true),
                FamilyRelationEffect.NavigationEffect.SendResult(family.toMutableList()),
                FamilyRelationEffect.NavigationEffect.NavigateToBack,
                FamilyRelationEffect.UpdateEffect.UpdateLoadingVisible(false),
            ),
            emitted,
        )
    }

    @Test
    fun aThirdPartyMemberFromTheCallerIsRefused() = runBlocking {
        // The THIRD_PARTY member is in both the state and the payload.
        val family = listOf(child.copy(familyType = "THIRD_PARTY"))

        val emitted = handler(family).handleAction(
            FamilyRelationEvent.OnClickSubmitButton(true), FamilyRelationState(family = family)
        ).toList()

        // The submission is refused before any API call is made.
        assertEquals(emptyList<DocumentRelationBodyEntity>(), linked)
        // Only the dialog effect with its message is emitted, with no loading effects on this
        // path.
        assertEquals(
            listOf(FamilyRelationEffect.UpdateEffect.UpdateFamilyRelationDialog(true, "모바일 서류발급은 본인, 자녀일 경우에만 발급 가능합니다.")),
            emitted,
        )
    }
}
