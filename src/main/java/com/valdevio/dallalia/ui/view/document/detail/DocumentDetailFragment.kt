/*
 * Shows a list of medical papers passed in as fragment arguments, loads their images through an
 * activity-scoped view model, and lets the user save, send, delete or close. onCreate reads the
 * arguments into fields. onViewCreated then wires the binding, the listeners and the LiveData
 * observers before it asks the view model to load images. The view model reports back through
 * three events: the loading start shows the download dialog, a saved file is scanned, logged and
 * confirmed, and the finish event closes the screen. The fragment must be built with create() and
 * given at least one paper.
 */
package com.valdevio.dallalia.ui.view.document.detail

import analytics.Analytics
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.BaseActivity
import com.valdevio.dallalia.base.BaseViewModelFragment
import com.valdevio.dallalia.domain.entity.common.ImageEntity
import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import com.valdevio.dallalia.presentation.app.document.ui.detail.viewmodel.DocumentDetailViewModel
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.imagesEntityToPresentation
import com.jakewharton.rxbinding3.view.clicks
import config.AppConfigHolder
import databinding.FragmentDocumentDetailBinding
import dialog.DownloadDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.ImageClickListener
import media.MediaScanner
import navigation.AppNavigator
import permission.PermissionCallback
import spans.SpanHelper
import java.io.File
import java.util.concurrent.TimeUnit

class DocumentDetailFragment : BaseViewModelFragment<FragmentDocumentDetailBinding, DocumentDetailViewModel>() {
	/**
	 * Filled in onCreate from the "papers" argument. Its first entry sets paperType, so an empty
	 * list makes first() throw there.
	 */
	lateinit var paperItems: ArrayList<MedicalPaper>
	/**
	 * Holds only the first paper's type. It drives the save message, the analytics label and the
	 * description, even if later papers differ.
	 */
	private var paperType: PaperType? = null

	/**
	 * This and isAgree come from the arguments and are passed unchanged to both loadPaperImages
	 * and downloadAllPapers.
	 */
	private var password: String? = null
	private var isAgree = true

	override fun provideViewModel() : DocumentDetailViewModel {
		return viewModel
	}

	/**
	 * activityViewModels scopes this to the host activity, so other fragments of that activity get
	 * the same instance that provideViewModel returns.
	 */
	private val viewModel: DocumentDetailViewModel by activityViewModels()

	private lateinit var userDi: String
	private fun withBinding(block: FragmentDocumentDetailBinding.() -> Unit) {
		binding.block()
	}

	/**
	 * Lazy because requireContext() throws until the fragment is attached.
	 */
	private val paperSaver: AppNavigator by lazy { AppNavigator(requireContext()) }

	private fun showDeleteConfirm(view: View) {
		(context as BaseActivity).showDialog(
			desc = getString(R.string.dialog_document_delete_checked_message),
			yesButtonText = getString(R.string.common_confirm),
			yesAction = {
				deleteSelectedPapers(view)
			},
			noButtonText = getString(R.string.common_cancel)
		)
	}

	private fun deleteSelectedPapers(view: View) {
		// Collects the id of every paper passed in and deletes them all with userDi.
		val paperIds = paperItems.map { it.paperId }
		viewModel.deletePapers(paperIds, userDi)
	}

	private fun closeActivity(view: View) {
		(context as BaseActivity).closeScreen()
	}

	private fun onSaveClicked(result: Unit) {
		(context as BaseActivity).requestPermission(object : PermissionCallback {
			override fun invoke(result: Any?) {
				// The download starts only once the activity invokes this callback. The callback's
				// result argument is not checked.
				viewModel.downloadAllPapers(password, isAgree)
			}
		})
	}

	private fun sendToDrugStore(view: View) {
		// Only the first drug-store prescription's id is sent. The button is visible only when at
		// least one exists, so papers[0] is present when the button is clicked.
		val papers = paperItems.filter { it.type == PaperType.PRESCRIPTION_DRUG_STORE }
		val documentId = papers[0].paperId
		paperSaver.documentSaver().saveDocument(
			deviceId = userDi,
			documentId = documentId
		)
	}

	/**
	 * One dialog instance is built on first use and shown again on every loadingStartEvent.
	 */
	private val downloadDialog: DownloadDialog by lazy { DownloadDialog.newInstance() }

	private fun onFileSaved(path: File?) {
		// A null path does nothing. Otherwise the file is scanned so media apps can see it, logged
		// to analytics, and confirmed in a dialog.
		if (path != null) {
			// media scanner
			val mediaScanner = MediaScanner(requireContext())
			mediaScanner.scanFile(path.absolutePath)

			// FEE gets one fixed label, and every other type, including null, gets the other.
			val documentType = if (paperType == PaperType.FEE) "진료비 영수증" else "환자보관용 처방전"
			Analytics.logEvent(
				name = "document_save",
				params = listOf(
					FirebaseEventParams(
						key = FirebaseEventProperty.DOCUMENT_TYPE,
						value = documentType
					)
				)
			)
			// The three prescription types resolve to the same string resource. A null paperType
			// falls to else.
			val documentName = when (paperType) {
				PaperType.PRESCRIPTION_DRUG_STORE -> getString(R.string.document_object_prescription)
				PaperType.PRESCRIPTION_ADDITIONAL, PaperType.PRESCRIPTION_PATIENT -> getString(R.string.document_object_prescription)
				PaperType.FEE_DETAIL, PaperType.FEE_DETAIL_ADDITIONAL -> getString(R.string.document_object_fee_detail)
				PaperType.FEE -> getString(R.string.document_object_fee)
				else -> getString(R.string.document_object_any)
			}
			(context as BaseActivity).showDialog(
				desc = getString(R.string.document_saved_description, documentName),
				yesButtonText = getString(R.string.common_confirm)
			)
		}
	}

	private val imageClickListener = object : ImageClickListener {
		override fun onImageClick(items: List<ImageEntity>, position: Int) {
			// The image entities are converted to the presentation model and copied into an
			// ArrayList, with empty rawText.
			AppNavigator.openImageViewer(
				context = requireContext(),
				imageItems = ArrayList(items.imagesEntityToPresentation()),
				position = position,
				rawText = ""
			)
		}
	}

	private fun onCloseEvent(result: Any?) {
		(context as BaseActivity).closeScreen()
	}

	private fun showDownloadDialog(result: Any?) {
		downloadDialog.show(requireActivity().supportFragmentManager, "medicalPaperDownload")
	}

	private fun updateDescription(paperType: PaperType) {
		withBinding {
			// The title comes from the first paper's own type, while the description follows the
			// paperType argument.
			titleText.text = paperItems.first().type.title
			descriptionText.text = when (paperType) {
				PaperType.PRESCRIPTION_PATIENT, PaperType.PRESCRIPTION_ADDITIONAL -> {
					val str = SpannableStringBuilder("※ 해당 문서는 ")
					SpanHelper.run {
						// The bold start is read before the append. Here it is 9, the prefix
						// length, so applyBold starts exactly at the bracketed segment.
						val currentPosition = str.length
						str.append("[환자보관용]")
						applyBold(str, currentPosition)
					}
					str.append(" 처방전으로, 약국 처방이 불가하며 증빙자료로 사용할 수 없습니다.")
					str
				}
				PaperType.FEE_DETAIL, PaperType.FEE_DETAIL_ADDITIONAL -> {
					val str = SpannableStringBuilder("※ 해당 문서는 ")
					SpanHelper.run {
						val currentIndex = str.length
						str.append("개인 정보 등을 포함")
						applyBold(str, currentIndex)

						// Appended only after applyBold has already been called with the earlier
						// start index.
						str.append("합니다. 유출에 유의하세요. 보험 청구 내용에 따라 보험사에서 추가 서류를 요청할 수 있습니다.")
					}
					str
				}
				PaperType.FEE -> {
					"※ 해당 문서는 진료비 영수증으로, 병원비 납부 사실 증명 및 의료보험 청구의 목적으로 보험회사에 제출할 수 있습니다."
				}
				else -> {
					// Any other type clears the description text.
					null
				}
			}

			// 처방전 약국제출용이 있는 경우에만 버튼 보여줌
			btnSendToDrugStore.visibility = paperItems.filter { it.type == PaperType.PRESCRIPTION_DRUG_STORE }
				.run {
					// GONE when there are no drug-store prescriptions.
					if (this.isEmpty()) View.GONE else View.VISIBLE
				}
		}
	}

	/**
	 * Set on the binding in onViewCreated so swiping keeps the page counter in step.
	 */
	private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageSelected(position: Int) {
			updatePageIndicator(position)
		}
	}

	private fun updatePageIndicator(index: Int) {
		// The position is zero-based and shown one-based, so the third of 5 papers reads "3/5".
		binding.pageIndicator.text = "${index + 1}/${paperItems.size}"
	}

	companion object Factory {
		/**
		 * Everything is stored in the arguments Bundle so that onCreate can read it back under the
		 * same keys after recreation.
		 */
		fun create(userDi: String, papers: ArrayList<MedicalPaper>, password: String?, isAgree: Boolean): DocumentDetailFragment {
			return DocumentDetailFragment().apply {
				this.arguments = Bundle().apply {
					putString("userDi", userDi)
					putParcelableArrayList("papers", papers)
					putString("password", password)
					putBoolean("isAgree", isAgree)
				}
			}
		}
	}

	private fun setupViews() {
		// Safe to assert because onCreate always sets paperType from a non-empty list first.
		updateDescription(paperType!!)

		binding.pageIndicator.visibility = if (paperItems.size == 1) {
			View.GONE
		} else {
			// Set to "1/n" up front because onPageSelected may not have fired yet. A single paper
			// hides the counter.
			updatePageIndicator(index = 0)
			View.VISIBLE
		}

		binding.apply {
			btnClose.setOnClickListener {
				closeActivity(it)
			}

			// throttleFirst passes the first click and drops the rest within 500 ms, so a double
			// tap does not request permission or download twice. The subscription is added to the
			// base class's disposables.
			btnSave.clicks()
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this@DocumentDetailFragment::onSaveClicked)
				.addDisposable()

			btnSendToDrugStore.setOnClickListener { sendToDrugStore(it) }

			btnDelete.setOnClickListener { showDeleteConfirm(it) }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requireArguments().apply {
			// The casts throw if these keys are missing, which happens when the fragment is
			// created without create().
			userDi = getString("userDi") as String
			paperItems = getParcelableArrayList<MedicalPaper>("papers") as ArrayList<MedicalPaper>
			password = getString("password")
			isAgree = getBoolean("isAgree")

			paperType = paperItems.first().type
			// The drug-store prescription shares the prescription title, and any other type gets
			// an empty toolbar title.
			val title = when (paperType) {
				PaperType.FEE_DETAIL, PaperType.FEE_DETAIL_ADDITIONAL -> {
					"진료비 세부내역서 상세"
				}
				PaperType.PRESCRIPTION_PATIENT, PaperType.PRESCRIPTION_ADDITIONAL, PaperType.PRESCRIPTION_DRUG_STORE -> {
					"처방전 상세"
				}
				PaperType.FEE -> {
					"진료비 영수증 상세"
				}
				else -> ""
			}
			setToolbarTitle(title = title)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The binding must be set before the base onCreateView, which builds its view from it.
		setBinding(DataBindingUtil.inflate(inflater, R.layout.fragment_document_detail, container, false))
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Binding variables are assigned before setupViews and loading, so the layout already has
		// its model and listeners.
		withBinding {
			viewModel = this@DocumentDetailFragment.viewModel
			imageClickListener = this@DocumentDetailFragment.imageClickListener
			pageChangeListener = this@DocumentDetailFragment.pageChangeListener
		}

		setupViews()
		observeViewModel()
		// Observers are attached first so that events from this load reach the handlers.
		viewModel.loadPaperImages(paperItems, userDi, password, isAgree)

		// The flag is cleared only when the configured text is non-empty.
		if (!AppConfigHolder.config().getText().isNullOrEmpty()) {
			AppConfigHolder.config().setFlag(false)
		}
	}

	private fun observeViewModel() {
		// viewLifecycleOwner removes these observers when the view is destroyed, and they are
		// added again for each new view.
		viewModel.downloadedFile.observe(viewLifecycleOwner, ::onFileSaved)
		viewModel.finishEvent.observe(viewLifecycleOwner, ::onCloseEvent)
		viewModel.loadingStartEvent.observe(viewLifecycleOwner, ::showDownloadDialog)
	}
}
