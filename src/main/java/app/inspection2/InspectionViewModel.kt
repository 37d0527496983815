/*
 * Holds one selected inspection and derives the screen's texts, button label and flags from it
 * through LiveData maps. setInspectionSelect must run first: until then the maps emit nothing, and
 * a button click falls through to the phone branch with a null number. A click routes the current
 * inspection by state into readyInspection, inspectionResult or phoneNumber. Separately,
 * loadUserPayments fills hasPublicKey and requestInspectionComplete sends a completion request.
 * Both subscriptions are added to disposables.
 */
package app.inspection2

import logging.Logger2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations
import app.extensions.ioToMainCompletable
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.document.PutInspectionCompleteUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.InspectionType
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo

class InspectionViewModel(
	private val userPaymentsUseCase: GetUserPaymentsUseCase,
	private val inspectionCompleteUseCase: PutInspectionCompleteUseCase
) : MessageViewModel() {
	/**
	 * Single source for every mapped LiveData below; written only by setInspectionSelect.
	 */
	private val inspectionSelect = MutableLiveData<InspectionSelect.Response>()
	/**
	 * These three outputs are written only by handleButtonClick, one per state group.
	 */
	private val readyInspection = MutableLiveData<InspectionSelect.Response?>()
	private val inspectionResult = MutableLiveData<InspectionSelect.Response?>()
	private val phoneNumber =
		MutableLiveData<String?>()
	/**
	 * call() emits a Unit through the single-event LiveData used by showCompleteMessage.
	 */
	private val completeEvent = SingleEventLiveData<Unit>()
	private val hasPublicKey = MutableLiveData<Boolean>()
	/**
	 * Only a completed HAS_INSPECTION uses the first template. READY, and HAS_INSPECTION with
	 * isCompleted false, both get the second. Both templates fill the patient name and then the
	 * hospital name.
	 */
	private val messageText =
		Transformations.map(inspectionSelect) { inspection: InspectionSelect.Response ->
			if (inspection.state == InspectionType.HAS_INSPECTION && inspection.isCompleted) {
				return@map java.lang.String.format(
					"%s님\n%s에서 상담하신\n검사결과지 내용을 확인해주세요.",
					inspection.patient.name,
					inspection.hospital.name
				)
			} else {
				return@map java.lang.String.format(
					"%s님\n%s에서 진행한\n검사결과가 도착했습니다.",
					inspection.patient.name,
					inspection.hospital.name
				)
			}
		}
	/**
	 * Four states have fixed texts. Any other state maps to the empty string.
	 */
	private val guidanceText =
		Transformations.map(inspectionSelect) { inspection: InspectionSelect.Response ->
			if (inspection.state == InspectionType.NOT_MYSELF) {
				return@map "가족의 검사 결과는 모바일 접수/예약이 불가능합니다.\n전화로 접수/예약 후 병원에 방문해주세요."
			} else if (inspection.state == InspectionType.NOT_USE_DDOCDOC) {
				return@map "현재 병원 사정으로 모바일 접수/예약이 불가능합니다.\n병원에 전화 후 사유를 확인해주세요."
			} else if (inspection.state == InspectionType.HAS_INSPECTION) {
				// HAS_INSPECTION picks between two texts by isCompleted.
				return@map if (inspection.isCompleted) "아래 버튼을 통해 상담 받으신\n검사결과지의 상세 내용을 확인할 수 있어요." else "아래 버튼을 통해 검사결과 확인 후\n헬로케어 앱에서 접수/예약 후 병원에 방문해주세요."
			} else if (inspection.state == InspectionType.READY) {
				return@map "아래 버튼을 통해 검사결과 상담진료를\n헬로케어 앱에서 접수/예약 후 병원에 방문해주세요."
			}
			""
		}

	interface InspectionActions {
		fun handleButtonClick()
		fun showCompleteMessage()
	}

	interface InspectionState {
		val buttonText: LiveData<String>
		val isCompleted: LiveData<Boolean>
		fun isReady(): LiveData<Boolean>
		val phoneNumber: LiveData<String?>
		val state: LiveData<InspectionType?>
		val inspectionResult: LiveData<InspectionSelect.Response?>
		val completeEvent: LiveData<Unit>
		val hasPublicKey: LiveData<Boolean>
		val guidanceText: LiveData<String>
		val messageText: LiveData<String>
		val readyInspection: LiveData<InspectionSelect.Response?>
	}

	val actions: InspectionActions = object : InspectionActions {
		override fun handleButtonClick() {
			// If no inspection has been set, the state is null. The else branch then writes a null
			// phone number.
			when (inspectionSelect.value?.state) {
				InspectionType.READY -> {
					readyInspection.value = inspectionSelect.value
				}

				InspectionType.HAS_INSPECTION -> {
					inspectionResult.value = inspectionSelect.value
				}

				else -> {
					phoneNumber.value = inspectionSelect.value?.hospital?.phone
				}
			}
		}

		override fun showCompleteMessage() {
			completeEvent.call()
		}
	}
	/**
	 * The getters for buttonText, isCompleted and state, and the isReady function, build a new map
	 * on each access. Each read therefore returns a separate LiveData, and an observer must keep
	 * the instance it subscribed to. The remaining members expose the view model's own fields
	 * directly.
	 */
	val navigation2 = object : InspectionState {
		override val buttonText: LiveData<String>
			get() = Transformations.map(
				inspectionSelect
			) { inspection ->
				when ((inspection.state)) {
					InspectionType.READY -> {
						"검사결과 상담받기"
					}

					InspectionType.HAS_INSPECTION -> {
						"검사결과지 확인하기"
					}

					else -> {
						"전화하기"
					}
				}
			}
		override val isCompleted: LiveData<Boolean>
			get() = Transformations.map(inspectionSelect) { it.isCompleted }

		// True for exactly the two states that get their own button label. Every other state shows
		// the phone label.
		override fun isReady() = Transformations.map(inspectionSelect) {
			it.state == InspectionType.READY || it.state == InspectionType.HAS_INSPECTION
		}

		override val phoneNumber = this@InspectionViewModel.phoneNumber
		override val state: LiveData<InspectionType?>
			get() = Transformations.map(inspectionSelect) { it.state }
		override val inspectionResult = this@InspectionViewModel.inspectionResult
		override val completeEvent = this@InspectionViewModel.completeEvent
		override val hasPublicKey = this@InspectionViewModel.hasPublicKey
		override val guidanceText = this@InspectionViewModel.guidanceText
		override val messageText = this@InspectionViewModel.messageText
		override val readyInspection = this@InspectionViewModel.readyInspection
	}

	/**
	 * Logs only a fixed message. The throwable is passed in but never written out.
	 */
	private object RequestCompleteErrorHandler : Consumer<Throwable> {
		override fun accept(it: Throwable) {
			logError(it)
		}

		private fun logError(it: Throwable) {
			Logger2.log("onError requestInspectionComplete")
		}
	}

	fun requestInspectionComplete(result: String?) {
		// A null result sends no request.
		if (result != null) {
			inspectionCompleteUseCase(result).ioToMainCompletable()
				.subscribe(
					{ logComplete() },
					RequestCompleteErrorHandler
				).addTo(disposables)
		}
	}

	private companion object {
		private fun logComplete() {
			Logger2.log("onComplete requestInspectionComplete")
		}
	}

	fun loadUserPayments() {
		// Success copies hasPublicKey from the payments result. Failure is passed to showError.
		userPaymentsUseCase.toRx().ioToMainSingle().subscribe(
			{
				hasPublicKey.value = it.hasPublicKey
			},
			{
				this@InspectionViewModel.showError(it)
			}
		).addTo(disposables)
	}

	fun setInspectionSelect(inspectionSelect: InspectionSelect.Response) {
		// Observed maps recompute from the new value. Earlier click outputs keep their last
		// values.
		this.inspectionSelect.value = inspectionSelect
	}
}
