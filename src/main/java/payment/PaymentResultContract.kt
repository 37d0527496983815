package payment

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import java.io.Serializable

/**
 * The result a membership payment screen hands back under "resultData" (MembershipManagementFragment reads it for
 * its payment request): the membership after a completed payment, or the failure's code and message.
 */
object PaymentResultContract {
    sealed class Result : Serializable {
        data class Completed(val data: MembershipEntity.Response) : Result()
        data class Failed(val code: String, val message: String) : Result()
    }
}
