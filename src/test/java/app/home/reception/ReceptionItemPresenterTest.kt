/*
 * Builds a ReceptionItemPresenter from hand-written fakes and the real wait mappers, then checks
 * the text getStatusLabel returns for receptions parsed from JSON. The fakes serve only what the
 * label paths read. The mapper fake's getCount returns the daysLeft chosen for each presenter.
 * Members those paths should not reach throw UnsupportedOperationException, so reaching one fails
 * the test. Gson sets only the fields present in the JSON.
 */
package app.home.reception

import app.config.FeatureFlag
import app.config.ReceptionMapper
import app.config.SplashConfigStore
import app.config.StringFormatter
import app.reception.waitstatus.BadgeStatus
import app.reception.waitstatus.WaitLabelMapper
import app.reception.waitstatus.WaitMessageMapper
import app.reception.waitstatus.WaitStatusMapper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The home reception card's status label: the waiting order of a confirmed receipt and the day
 * count of a confirmed reservation.
 */
class ReceptionItemPresenterTest {

    /**
     * daysLeft defaults to 0, which the reservation test expects to read as the day itself.
     */
    private fun presenter(daysLeft: Int = 0) = ReceptionItemPresenter(
        receptionTimeManager = object : ReceptionMapper {
            override fun isAvailable(reception: ReceptionEntity.Response) = true
            // Throws so that the label tests fail if getStatusLabel goes through toReceptionState.
            override fun toReceptionState(reception: ReceptionEntity.Response): BadgeStatus = throw UnsupportedOperationException()
            override fun getName(reception: ReceptionEntity.Response) = ""
            override fun getDescription(reception: ReceptionEntity.Response) = ""
            override fun formatText(text: String) = text
            // The only value that changes between presenters. For example, 5 is expected to
            // produce the D-5 label.
            override fun getCount(reception: ReceptionEntity.Response) = daysLeft
            override fun getTitle(reception: ReceptionEntity.Response) = ""
        },
        messageStateHandler = WaitMessageMapper(),
        animationStateHandler = WaitStatusMapper(),
        breakTimeBadgeStateHandler = WaitLabelMapper(),
        appContextProvider = object : SplashConfigStore {
            override fun saveConfig(config: RemoteConfigEntity.Response) {}
            // getConfig throws, so the label paths must not read the remote config.
            override fun getConfig(): RemoteConfigEntity.Response = throw UnsupportedOperationException()
            override fun getVersion() = ""
            override fun setJson(json: JsonObject) {}
            override fun getJson(): JsonObject = JsonObject()
            override fun isEnabled() = false
        },
        birthDateManager = object : StringFormatter {
            override fun format3(value: String) = value
            override fun isBlankValue(value: String) = value.isBlank()
            override fun joinValues(first: String, second: String) = 0
            override fun lengthOf(value: String) = value.length
            override fun trimValue(value: String) = 0
        },
        skipTimeProvider = object : FeatureFlag {
            override fun isEnabled() = false
        },
    )

    /**
     * Each case differs only in state, type and displayTreatWaiting. The id r1 is fixed for all of
     * them.
     */
    private fun reception(state: String, type: String, waiting: Int = 0): ReceptionEntity.Response =
        Gson().fromJson(
            """{"_id":"r1","state":"$state","type":"$type","displayTreatWaiting":$waiting}""",
            ReceptionEntity.Response::class.java
        )

    @Test
    fun confirmedReceiptShowsItsWaitingOrderUntilItIsTheTurn() {
        val presenter = presenter()
        // With waiting set to 3, the confirmed receipt shows the order number itself.
        assertEquals("대기순서 3번", presenter.getStatusLabel(reception("RECEIPT_CONFIRM", "RECEIPT", waiting = 3)))
        // At 1, the label switches to the turn text instead of showing order 1. The test fixes
        // only that 3 shows a number and 1 shows the turn. The unconfirmed request below keeps the
        // default waiting of 0 and shows the pending text.
        assertEquals("진료 차례", presenter.getStatusLabel(reception("RECEIPT_CONFIRM", "RECEIPT", waiting = 1)))
        assertEquals("접수 대기 중", presenter.getStatusLabel(reception("RECEIPT_REQUEST", "RECEIPT")))
    }

    @Test
    fun confirmedReservationCountsTheDaysLeft() {
        // The same confirmed reservation changes only with the count: 0 gives D-DAY, 5 gives D-5,
        // and 14 falls back to the plain confirmed text. Some limit between 5 and 14 therefore
        // decides when the countdown appears.
        assertEquals("예약 D-DAY", presenter(daysLeft = 0).getStatusLabel(reception("RESERVATION_CONFIRM", "RESERVATION")))
        assertEquals("예약 D-5", presenter(daysLeft = 5).getStatusLabel(reception("RESERVATION_CONFIRM", "RESERVATION")))
        assertEquals("예약 확정", presenter(daysLeft = 14).getStatusLabel(reception("RESERVATION_CONFIRM", "RESERVATION")))
    }
}
