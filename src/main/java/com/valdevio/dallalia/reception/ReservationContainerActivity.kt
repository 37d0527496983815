/*
 * Hosts the reservation flow as a Compose activity. onCreate reads hospital and option extras from
 * the launching intent, passes them to ReservationScreenRoot inside DdsTheme, and hands the screen
 * callbacks that build intents or open other screens through the three injected navigators. The
 * companion's createIntent writes only the first five extras, so supportSSN, visitedUsers and
 * isSenior fall back to false, empty and false unless a caller adds them separately. An EmptyEvent
 * on EventHub ends the activity after posting MembershipCheckerFinished.
 */
package com.valdevio.dallalia.reception

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import app.core.EventHub
import dagger.hilt.android.AndroidEntryPoint
import app.document2.DocumentNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reception4.ReservationContainerHiltActivity
import reception4.ReservationNavigator
import reception4.ReservationScreenRoot
import design.theme.DdsTheme
import app.web.navigation.InternalWebNavigator

@AndroidEntryPoint
class ReservationContainerActivity : ReservationContainerHiltActivity() {

    @Inject
    lateinit var receptionCompatInterface: ReservationNavigator

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each missing string extra becomes an empty string rather than null, so the screen always
        // receives non-null values.
        val hospitalId = intent.getStringExtra("hospitalId").orEmpty()
        val hospitalTitle = intent.getStringExtra("hospitalTitle").orEmpty()
        val medicalType = intent.getStringExtra("medicalType").orEmpty()
        // This key must hold a String array, which is why createIntent stores the list with
        // toTypedArray. If the key is absent, or holds a value that is not a String array,
        // getStringArrayExtra yields null and this becomes an empty list.
        val serviceType = intent.getStringArrayExtra("serviceType")?.toList().orEmpty()
        val entryPoint = intent.getStringExtra("entryPoint").orEmpty()

        // createIntent never writes these three keys, so an activity launched through it gets
        // false, an empty list and false.
        val supportSSN = intent.getBooleanExtra("support_SSN", false)
        val visitedUsers = intent.getStringArrayExtra("visited_users")?.toList().orEmpty()
        val isSenior = intent.getBooleanExtra("isSenior", false)

        // EmptyEvent를 받으면 완료 이벤트를 보내고 화면을 닫음
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.EmptyEvent>()
            .onEach {
                // The completion event is posted before finish(). The collector runs in
                // lifecycleScope and stops when the activity is destroyed, and each EmptyEvent
                // that arrives before then repeats both steps.
                EventHub.post(EventHub.Event.MembershipCheckerFinished)
                finish()
            }.launchIn(lifecycleScope)

        // The Intent arguments below are created whenever this content composes. The lambdas run
        // only when the screen invokes them, and the family-relation lambda returns its intent to
        // the screen instead of starting it here.
        setContent {
            DdsTheme {
                ReservationScreenRoot(
                    hospitalId = hospitalId,
                    hospitalTitle = hospitalTitle,
                    medicalType = medicalType,
                    serviceTypes = serviceType,
                    entryPoint = entryPoint,
                    initialOption = supportSSN,
                    visitedUsers = visitedUsers,
                    displayOption = isSenior,
                    navigateAddFamilyIntent = receptionCompatInterface.createSupportIntent(this),
                    navigateTossPayment = receptionCompatInterface.createHomeIntent(this),
                    navigateInfantExamination = { childId, hospitalId, reservationId, reservationDate ->
                        receptionCompatInterface.createReservationIntent(this, childId, hospitalId, reservationId, reservationDate)
                    },
                    navigateInputSSN = {
                        receptionCompatInterface.createShareIntent(this, it)
                    },
                    onNavigateMain = { receptionCompatInterface.openHome(this) },
                    onNavigateQuestionnaire = {
                        receptionCompatInterface.openUrl(this, it)
                    },
                    onNavigateFamilyRelation = {
                        val familyList = it.map { user ->
                            DocumentFamilyRelationPayload.Family(
                                id = user.id,
                                name = user.name,
                                gender = user.gender,
                                birthDate = user.birthDate,
                                familyType = user.familyType
                            )
                        }
                        val payload = DocumentFamilyRelationPayload(familyList)
                        documentNavigation.documentFamilyRelationIntent(payload)
                    },
                    onNavigateSubscribeMembership = { receptionCompatInterface.openHelp(this) },
                    onNavigateThirdPartyTerms = {
                        coreWebNavigation.openUrl(
                            this,
                            "https://www.medinote.example/terms/thethird?title=%s"
                        )
                    },
                )
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            hospitalId: String,
            hospitalTitle: String,
            medicalType: String,
            serviceTypes: List<String>,
            entryPoint: String,
        ): Intent {
            return Intent(
                context,
                ReservationContainerActivity::class.java
            ).apply {
                // The keys must match the names onCreate reads exactly. A renamed key would
                // silently fall back to the empty or false default there.
                putExtras(
                    bundleOf(
                        "hospitalId" to hospitalId,
                        "hospitalTitle" to hospitalTitle,
                        "medicalType" to medicalType,
                        // onCreate에서 문자열 배열로 읽으므로 배열로 저장
                        "serviceType" to serviceTypes.toTypedArray(),
                        "entryPoint" to entryPoint,
                    )
                )
            }
        }
    }
}
