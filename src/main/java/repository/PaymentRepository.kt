package repository

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.payment.CardGenerateEntity
import com.valdevio.dallalia.shared.model.payment.ChangePaymentEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's registered cards, the data for registering a new card and the change of a
 * reception's payment method, as the payment use cases call them.
 */
interface PaymentRepository {
    fun getCardList(skip: Int, limit: Int): Single<ResultEntity<CardEntity.Response>>
    fun generateCardData(): Single<CardGenerateEntity>
    fun changePayment(receptionId: String, body: ChangePaymentEntity.Request.Body): Completable
}
