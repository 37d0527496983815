/*
 * Builds InspectionViewModel directly, with use cases whose services are reflection proxies that
 * throw on any call. It then feeds the view model inspections in different InspectionType states
 * through setInspectionSelect. The tests read navigation2's LiveData values. For taps, they call
 * actions.handleButtonClick first and then check which navigation value was set. Any tested path
 * that called a service would hit the thrown exception.
 */
package app.inspection2

import androidx.lifecycle.LiveData
import app.document5.DocumentPasswordService
import app.remote.UserApi
import com.valdevio.dallalia.domain.usecase.document.PutInspectionCompleteUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.presentation.model.inspection.InspectionHospital
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/**
 * The inspection result screen's rules: the button label and what a tap on it opens follow the
 * selected inspection's state (READY: book the consultation, HAS_INSPECTION: the result sheet,
 * any other state: call the hospital).
 */
@RunWith(PhoneTestRunner::class)
class InspectionViewModelTest {

    /** The screen's use cases call no server on these paths: their services refuse every call. */
    private inline fun <reified T> refusing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * JUnit creates a new test instance per method, so each test gets a fresh view model and
     * selections do not carry over.
     */
    private val viewModel = InspectionViewModel(
        GetUserPaymentsUseCase(refusing<UserApi>()),
        PutInspectionCompleteUseCase(refusing<DocumentPasswordService>()),
    )

    /**
     * Only the state varies. The hospital's phone string is what the call path is expected to
     * expose.
     */
    private fun inspection(state: InspectionType) = InspectionSelect.Response(
        id = "ins-1",
        state = state,
        isCompleted = false,
        useReceipt = true,
        useReservation = true,
        patient = InspectionSelect.Patient("김하늘"),
        hospital = InspectionHospital.Response("h-1", "하늘소아과", "02-123-4567", "unit", "소아과"),
    )

    /**
     * Reads the value by attaching an observer; LiveData calls it at once if a value is already
     * set. It returns null when nothing has been set, which the assertNull below relies on.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        observeForever { value = it }
        return value
    }

    @Test
    fun buttonLabelFollowsTheState() {
        // Each LiveData is fetched before the selection and read after it, so the label checked is
        // the one that selection produced.
        val label = viewModel.navigation2.buttonText
        viewModel.setInspectionSelect(inspection(InspectionType.READY))
        assertEquals("검사결과 상담받기", label.current())

        val resultLabel = viewModel.navigation2.buttonText
        viewModel.setInspectionSelect(inspection(InspectionType.HAS_INSPECTION))
        assertEquals("검사결과지 확인하기", resultLabel.current())

        val callLabel = viewModel.navigation2.buttonText
        viewModel.setInspectionSelect(inspection(InspectionType.NOT_MYSELF))
        assertEquals("전화하기", callLabel.current())
    }

    @Test
    fun aTapOpensTheConsultationTheResultOrTheHospitalsPhone() {
        val ready = inspection(InspectionType.READY)
        viewModel.setInspectionSelect(ready)
        viewModel.actions.handleButtonClick()
        // A READY tap publishes the very same object as readyInspection (assertSame, not equals)
        // and leaves phoneNumber unset.
        assertSame(ready, viewModel.navigation2.readyInspection.current())
        assertNull(viewModel.navigation2.phoneNumber.current())

        val result = inspection(InspectionType.HAS_INSPECTION)
        viewModel.setInspectionSelect(result)
        viewModel.actions.handleButtonClick()
        assertSame(result, viewModel.navigation2.inspectionResult.current())

        // A state other than READY and HAS_INSPECTION makes the tap expose the inspection's
        // hospital phone number.
        viewModel.setInspectionSelect(inspection(InspectionType.NOT_USE_DDOCDOC))
        viewModel.actions.handleButtonClick()
        assertEquals("02-123-4567", viewModel.navigation2.phoneNumber.current())
    }

    @Test
    fun guidanceTellsFamilyResultsApartFromTheHospitalsOwnRefusal() {
        // Both states here fall on the call path, yet each gives its own guidance text. One refers
        // to family results, the other to the hospital's own situation.
        val guidance = viewModel.navigation2.guidanceText
        viewModel.setInspectionSelect(inspection(InspectionType.NOT_MYSELF))
        assertEquals("가족의 검사 결과는 모바일 접수/예약이 불가능합니다.\n전화로 접수/예약 후 병원에 방문해주세요.", guidance.current())
        viewModel.setInspectionSelect(inspection(InspectionType.NOT_USE_DDOCDOC))
        assertEquals("현재 병원 사정으로 모바일 접수/예약이 불가능합니다.\n병원에 전화 후 사유를 확인해주세요.", guidance.current())
    }
}
