/*
 * Implements the chat service on the ChannelIO SDK: most methods forward directly, while boot
 * builds a user profile first. Boot reports start, then on the main dispatcher reads the session
 * user, collects membership data into profile properties, and adds contact details, birth date,
 * feature flag and sign-up providers. It then boots with the member id and profile. Without a
 * logged-in user it boots with the plugin key alone.
 */
package app.chat

import android.app.Activity
import android.app.Application
import android.content.Context
import app.config.SplashConfigStore
import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipManagementUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.model.Profile
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatServiceImpl(
    private val userManagerInterceptor: UserSession,
    private val appContextProvider: SplashConfigStore,
    private val membershipUseCase: GetMembershipManagementUseCase,
) : ChatService {
    /**
     * These push, page and shutdown methods forward their arguments straight to ChannelIO.
     */
    override fun isPushNotification(pushMessage: Map<String, Any>): Boolean {
        return ChannelIO.isChannelPushNotification(pushMessage)
    }

    override fun openPushNotification(activity: Activity?) {
        return ChannelIO.openStoredPushNotification(activity)
    }

    override fun receivePushNotification(
        context: Context,
        pushMessage: Map<String, Any>,
    ) {
        return ChannelIO.receivePushNotification(context, pushMessage)
    }

    override fun initPushToken(token: String?) {
        return ChannelIO.initPushToken(token)
    }

    override fun setPage(pageName: String) {
        return ChannelIO.setPage(pageName)
    }

    override fun shutdown() {
        ChannelIO.shutdown()
    }

    override fun boot(
        activity: Activity,
        onStartBoot: () -> Unit,
        onCompletionBoot: () -> Unit,
        onFailedBoot: (Throwable) -> Unit,
    ) {
        // Any exception in the launched coroutine, such as a failed cast or date parse, reaches
        // this handler, which calls onFailedBoot then onCompletionBoot; no boot follows such a
        // failure.
        val handler =
            BootExceptionHandler(
                onFailedBoot = onFailedBoot,
                onCompletionBoot = onCompletionBoot,
            )

        // Runs on the caller's thread before the coroutine is launched.
        onStartBoot()

        CoroutineScope(Dispatchers.Main + handler).launch {
            val profile: Profile = Profile.create()

            // 로그인 정보가 없으면 프로필 없이 부팅합니다.
            val userInfo =
                userManagerInterceptor.getUserInfo()
                    ?: return@launch
                        // Boots with the plugin key only, opens the messenger once boot calls
                        // back, and leaves the coroutine.
                        ChannelIO.boot(
                            BootConfig.create(
                                "YOUR_CHANNEL_PLUGIN_KEY",
                            ),
                        ) { _, _ ->
                            ChannelIO.showMessenger(activity)
                            onCompletionBoot()
                        }

            // 멤버십 구독 상태
            val membershipState = "membershipState"
            // 멤버십 종류
            val membershipType = "membershipType"
            // 멤버십 최초 결제 시작일
            val membershipFirstPaymentDate = "membershipFirstPaymentDate"
            // 멤버십 다음 결제일
            val membershipNextPaymentDate = "membershipNextPaymentDate"

            // collect suspends until the membership flow completes, so the remaining fields and
            // the final boot wait for it; only Success states write properties, and each Success
            // writes the same keys again.
            membershipUseCase.invoke().collect { uiState ->
                if (uiState is UiState.Success) {
                    val response = uiState.data as MembershipWrapperEntity.Response
                    val membership = response.membership

                    // 멤버십 정보 유무를 통해 멤버십 상태 파악
                    val status =
                        when {
                            // Order matters: a senior or support user without a membership counts
                            // as subscribed before the plain missing case is checked; a membership
                            // with no next transaction reads as a cancellation request.
                            membership == null &&
                                (response.isSenior || response.isSupportUser) -> "구독중"

                            membership == null -> "미구독"

                            membership.nextTransaction == null -> "해지요청"

                            else -> "구독중"
                        }

                    // 멤버십 상태
                    profile.setProperty(membershipState, status)

                    // 유료 멤버십 타입 파악
                    val type =
                        when (membership?.type) {
                            MembershipType.MONTHLY -> "월간"
                            MembershipType.YEARLY -> "연간"
                            // With no membership, senior and support users get the free type and
                            // everyone else gets null, which leaves the property unset; types
                            // other than monthly and yearly map to business.
                            null -> if (response.isSenior || response.isSupportUser) "무료" else null

                            else -> "비즈니스"
                        }

                    // 멤버십 종류
                    if (type != null) {
                        profile.setProperty(membershipType, type)
                    }

                    // Payment dates are parsed as ISO date-times and reduced to yyyy-MM-dd; a null
                    // membership, transaction or payment date stores a null property.
                    val originFormatter = DateTimeFormatter.ISO_DATE_TIME
                    val targetFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                    // 멤버십 최초 시작일
                    profile.setProperty(
                        membershipFirstPaymentDate,
                        membership
                            ?.currentTransaction
                            ?.paymentDate
                            .convertBirthDate(originFormatter, targetFormatter),
                    )

                    // 멤버십 다음 결제일
                    profile.setProperty(
                        membershipNextPaymentDate,
                        membership
                            ?.nextTransaction
                            ?.paymentDate
                            .convertBirthDate(originFormatter, targetFormatter),
                    )
                }
            }

            // 사용자 이름
            profile.setName(
                userInfo.name,
            )

            // 멤버 프로필 사진, Chat 영역에 표시될 프로필 이미지
            profile.setAvatarUrl(
                userInfo.profileImage,
            )
            // 이메일
            profile.setEmail(
                userInfo.email,
            )
            // 전화번호
            profile.setMobileNumber(
                userInfo.phone,
            )

            // 생년월일
            val birthDateFormatter =
                DateTimeFormatter.ofPattern("yyyyMMdd")
            val newBirthDateFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            // birthDate must be eight digits in yyyyMMdd form and gains dashes; null stores null,
            // and any other layout throws into the handler.
            profile.setProperty(
                "birthDate",
                userInfo.birthDate.convertBirthDate(
                    origin = birthDateFormatter,
                    target = newBirthDateFormatter,
                ),
            )

            // A missing config or flag, or a flag whose text is empty, gives an empty string,
            // which is then stored as the parse-error marker.
            val featureFlag = appContextProvider.getConfig()?.featureFlagAndroid?.toString() ?: ""
            // 값이 비어 있으면 Feature Flag 파싱에러로 표시
            profile.setProperty("android_feature_flag", featureFlag.ifEmpty { "파싱에러" })

            // SignUp 방법 리스트
            profile.setProperty(
                "provider",
                userManagerInterceptor.getUserInfo()?.providers?.joinToString(",") { if (it.name == "local") "email" else it.name } ?: "",
            )

            // Boots as the member with the collected profile; the elvis fallback applies only if
            // the builder chain yields null, and the callback ignores both status arguments before
            // opening the messenger.
            ChannelIO.boot(
                BootConfig.create(
                    "YOUR_CHANNEL_PLUGIN_KEY",
                ).setMemberId(userInfo.id)
                    .setProfile(profile)
                    ?: BootConfig.create("YOUR_CHANNEL_PLUGIN_KEY"),
            ) { _, _ ->
                ChannelIO.showMessenger(activity)
                onCompletionBoot()
            }
        }
    }

    override fun initialize(application: Application) {
        ChannelIO.initialize(application)
    }

    /**
     * Returns null for null input; text that origin cannot parse throws DateTimeParseException.
     * Also used for payment dates.
     */
    private fun String?.convertBirthDate(
        origin: DateTimeFormatter,
        target: DateTimeFormatter,
    ): String? =
        if (this != null) {
            LocalDate.parse(this, origin).format(target)
        } else {
            null
        }

    companion object
}
