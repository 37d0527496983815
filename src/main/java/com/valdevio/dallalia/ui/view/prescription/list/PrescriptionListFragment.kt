/*
 * Shows prescriptions as a paged list filtered by alarm state and by person, with a blurred
 * placeholder or a plain empty layout when no rows come back. The filter buttons open selection
 * dialogs that write the userId and alarmState fields and then call reloadData. Both reloadData
 * and loadMore go through requestList, which fetches on an IO thread and hands the Result to
 * showPrescriptions, or the error to onLoadError, on the main thread. The user field is read in
 * onCreate and again after a successful login, and it drives both the empty-state button label and
 * the person list. A local broadcast on the prescriptionRefresh action triggers the same reload
 * while the fragment exists.
 */
package com.valdevio.dallalia.ui.view.prescription.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.Analytics
import callback.ListFragmentCallbacks
import callback.ListFragmentCallbacksImpl
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.AbsListFragment
import com.valdevio.dallalia.presentation.app.prescription.enumeration.AlarmStateType
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.SimpleItem
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import databinding.FragmentPrescriptionListBinding
import decoration.ItemSpacingDecoration
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import navigation.AppNavigator
import popup.ListSelectDialog
import recycler.AlarmAdapter
import recycler.ItemData
import span.setColorSpan
import transform.BlurTransformation
import util.DensityUtils
import util.Routes
import widget.RecyclerViewHost

class PrescriptionListFragment : AbsListFragment(), ListFragmentCallbacks {
  private lateinit var binding: FragmentPrescriptionListBinding
  /**
   * Created lazily because it needs the fragment's context, so it exists only after first use.
   * Every row is a PrescriptionListItemView, and this same instance is also handed to the spacing
   * decoration.
   */
  private val adapter: AlarmAdapter by lazy {
    AlarmAdapter(getFragmentContext(this))
      .setItemView(PrescriptionListItemView::class.java)
  }

  companion object {
    /**
     * Builds the fragment with an empty arguments bundle, so no parameters reach it this way.
     */
    fun createInstance(): PrescriptionListFragment {
      return PrescriptionListFragment().apply {
        arguments = Bundle().apply {

        }
      }
    }

    private fun getFragmentContext(fragment: PrescriptionListFragment) = fragment.baseContext

    /**
     * Shows only a toast when hasFilter is false. Otherwise the picked menu title is mapped back
     * to an AlarmStateType: its filterName becomes the label, its state string becomes alarmState,
     * and the list reloads from the first page.
     */
    private fun onFilterAlarmClick(fragment: PrescriptionListFragment, view: View?) {
      if (!fragment.hasFilter()) {
        fragment.showToast(
          "등록된 처방전이 없어 필터조건을 설정할 수 없습니다."
        )
        return
      }

      // The listener indexes this same list, so index 0 is ALL, 1 is ON, 2 is OFF and 3 is FINISH.
      val alarmList =
        arrayListOf(
          AlarmStateType.ALL.menuTitle,
          AlarmStateType.ON.menuTitle,
          AlarmStateType.OFF.menuTitle,
          AlarmStateType.FINISH.menuTitle
        )
      val dialog = ListSelectDialog(
        fragment.baseContext,
        "알림상태 선택",
        alarmList,
        listener = { _, idx ->
          val selectedName = alarmList[idx]
          val state = fragment.parseAlarmState(selectedName)
          fragment.binding.alarmStateText.text = state.filterName
          fragment.alarmState = state.state
          fragment.reloadData()
        }
      )
      dialog.show()
    }

    private fun onCreateClick(fragment: PrescriptionListFragment, view: View?) {
      Analytics.logEvent("prescription_list_create")
      fragment.baseActivity.navigator.navigate(Routes.prescriptionCreate())
    }

    /**
     * Dialog entries are the all-targets item first, then the current user, then each family
     * member in order. Picking an AbsUser sets userId to its id; picking the first entry sets
     * userId to null, so requestList sends no person value.
     */
    private fun onUserFilterClick(fragment: PrescriptionListFragment, view: View?) {
      if (!fragment.hasFilter()) {
        fragment.showToast(
          "등록된 처방전이 없어 필터조건을 설정할 수 없습니다."
        )
        return
      }
      val list = ArrayList<ItemData>().apply {
        add(SimpleItem("대상전체"))
        // Requires user to be set; a null user throws here before the dialog opens.
        add(fragment.user!!)
        for (familyMember in (fragment.user?.familyMembers ?: emptyList())) {
          add(familyMember)
        }
      }
      ListSelectDialog(
        fragment.baseContext,
        "대상 선택",
        list,
        listener = { _, idx ->
          val item = list[idx]
          if (item is AbsUser) {
            fragment.binding.userNameText.text = item.name
            fragment.userId = item.id
          } else {
            fragment.userId = null
            fragment.binding.userNameText.text = "대상전체"
          }
          fragment.reloadData()
        },
        itemViewType = PrescriptionFilterUserItemView::class.java
      ).show()
    }

    private fun onPrescriptionsLoaded(
      fragment: PrescriptionListFragment,
      result: Result<Prescription>
    ) {
      fragment.showPrescriptions(result)
    }

    /**
     * Marks the list ERROR and clears the adapter, so rows from an earlier page or filter do not
     * stay visible under the error. It then shows the empty-state views and the error.
     */
    private fun onLoadError(
      fragment: PrescriptionListFragment,
      e: Throwable
    ) {
      fragment.setListStatus(ListStatus.ERROR)
      fragment.adapter.clear()
      fragment.showEmptyLayout()
      fragment.showError(e)
    }
  }

  /**
   * Person filter passed to requestList; null means all people.
   */
  private var userId: String? = null
  /**
   * Alarm filter holding an AlarmStateType.state string; it stays null until a choice is made in
   * the alarm dialog.
   */
  private var alarmState: String? = null
  private var user: User? = null

  private fun bindListeners() {
    binding.createButton.setOnClickListener { onCreateClick(this, it) }
    binding.userFilterButton.setOnClickListener { onUserFilterClick(this, it) }
    binding.alarmFilterButton.setOnClickListener { onFilterAlarmClick(this, it) }
  }

  /**
   * Replaces the adapter contents with result.items for every successful response, whether from a
   * refresh or a loadMore, after passing resultState to applyResultState. With zero rows, the
   * empty-state handling takes over and the recycler is hidden; otherwise the button label
   * switches to the add wording.
   */
  @SuppressLint("CheckResult")
  private fun showPrescriptions(result: Result<Prescription>) {
    setListStatus(ListStatus.IDLE)
    applyResultState(result.resultState)

    Logger.log("result data: ${result.items}")
    adapter.clear()
    for (item in result.items) {
      adapter.add(item)
    }

    binding.apply {
      emptyLayout.visibility = View.GONE
      listContainer.visibility = View.VISIBLE
      prescriptionRecyclerView.visibility = View.VISIBLE
    }

    adapter.refresh()
    Logger.log("item size: ${adapter.itemCount}")

    binding.createButton.visibility = View.VISIBLE
    // Checked after refresh, so the count reflects the items just added.
    if (adapter.dataCount == 0) {
      showEmptyLayout()
      binding.prescriptionRecyclerView.visibility = View.GONE
    } else {
      binding.buttonText.text = "처방전 추가"
      binding.prescriptionRecyclerView.visibility = View.VISIBLE
    }
  }

  override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
    super.onActivityResult(activityResultEvent)
    if (activityResultEvent.requestCode == AppNavigator.LOGIN_REQUEST_CODE) {
      if (activityResultEvent.resultCode == Activity.RESULT_OK) {
        // The user field is re-read after login so the label and the user filter see it.
        user = UserManager.getUser()
        binding.buttonText.text = if (user != null) "처방전 등록" else "로그인하기"
      }
    }
  }

  private val filterReceiver = object : BroadcastReceiver() {
    // Ignores the intent's contents and reloads with whatever filters are currently stored.
    override fun onReceive(context: Context, intent: Intent) {
      reloadData()
    }
  }

  /**
   * Resumes paging through loadMoreIfNeeded instead of reloading from the first page.
   */
  override fun onRetry() {
    loadMoreIfNeeded()
  }

  override fun getRecyclerView(): RecyclerViewHost {
    return binding.prescriptionRecyclerView
  }

  /**
   * Uses the base class's current skip offset together with the stored filters.
   */
  override fun loadMore() {
    setListStatus(ListStatus.LOADING_MORE)
    requestList(alarmState, userId, skip)
  }

  /**
   * Hides the blur placeholder before refreshing, then fetches from the base class's initial skip
   * value.
   */
  override fun reloadData() {
    binding.emptyBlurContainer.visibility = View.INVISIBLE
    setListStatus(ListStatus.REFRESHING)
    requestList(alarmState, userId, AbsListFragment.initialSkip())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered here and unregistered in onDestroy, so the receiver follows the fragment's
    // lifetime rather than its view's lifetime.
    LocalBroadcastManager.getInstance(baseContext)
      .registerReceiver(filterReceiver, IntentFilter("prescriptionRefresh"))
    setPageTitle("복약관리")
    // Read once here; only a successful login result refreshes it afterwards.
    user = UserManager.getUser()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // binding is assigned here and must be set before onViewCreated or any click or load handler
    // touches it.
    return FragmentPrescriptionListBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(filterReceiver)
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setToolbarTitle("복약 관리")

    // Attaches the shared adapter, a 5-unit spacing converted to pixels on the left and right, and
    // callbacks wrapping this fragment; the click listeners are bound afterwards.
    binding.prescriptionRecyclerView?.apply {
      adapter = this@PrescriptionListFragment.adapter

      addItemDecoration(
        ItemSpacingDecoration(
          left = DensityUtils.toPixel(5),
          right = DensityUtils.toPixel(5),
          itemAdapter = this@PrescriptionListFragment.adapter
        )
      )
      setCallbacks(ListFragmentCallbacksImpl(this@PrescriptionListFragment))
    }
    bindListeners()
  }

  /**
   * Example: with both filters null and an empty list, this returns false, so both filter buttons
   * show only the toast.
   */
  private fun hasFilter(): Boolean {
    // 선택된 필터가 있거나 목록에 처방전이 있으면 필터를 설정할 수 있다.
    return !userId.isNullOrEmpty() || !alarmState.isNullOrEmpty() || adapter.dataCount != 0
  }

  /**
   * Compares against menuTitle in the order FINISH, OFF, ON, ALL; a title that matches none of
   * them falls back to ALL.
   */
  private fun parseAlarmState(selectedName: String): AlarmStateType {
    if (selectedName == AlarmStateType.FINISH.menuTitle) {
      return AlarmStateType.FINISH
    }
    if (selectedName == AlarmStateType.OFF.menuTitle) {
      return AlarmStateType.OFF
    }
    if (selectedName == AlarmStateType.ON.menuTitle) {
      return AlarmStateType.ON
    }
    if (selectedName == AlarmStateType.ALL.menuTitle) {
      return AlarmStateType.ALL
    }
    return AlarmStateType.ALL
  }

  /**
   * Runs the network call on Schedulers.io and delivers the result on the main thread, because
   * both handlers change views. The token header is read fresh on each request, and the
   * subscription is handed to addDisposable.
   */
  private fun requestList(alarmState: String?, userId: String?, skip: Int) {
    Logger.log("request prescription list")
    val d = Retro.instance.prescriptionService.getPrescriptionList(
      alarmState,
      userId,
      buildQueryMap(skip),
      DdocDocToken.getTokenHeader()
    )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        onPrescriptionsLoaded(this, it)
      }, {
        onLoadError(this, it)
      })
    addDisposable(d)
  }

  /**
   * Called for both an empty successful page and a load error. With no filter set, it shows the
   * blurred sample, the family notice, and a register or login label that depends on user. With
   * any filter set, it shows the plain empty layout instead, because the empty list is then a
   * filter result.
   */
  private fun showEmptyLayout() {
    Logger.log("set empty layout: $user")
    binding.apply {
      emptyLayout.visibility = View.GONE
      emptyBlurContainer.visibility = View.GONE
      listContainer.visibility = View.VISIBLE
    }

    val isFilterResultEmpty = !userId.isNullOrEmpty() || !alarmState.isNullOrEmpty()
    if (!isFilterResultEmpty) {
      binding.emptyBlurContainer.visibility = View.VISIBLE
      Glide.with(requireContext())
        .n(R.drawable.img_prescription_blur)
        .w0(BlurTransformation(3, 1))
        .O0(binding.blurImage)
      showFamilyNotice()
      binding.buttonText.text = if (user != null) "처방전 등록" else "로그인하기"
      return
    }

    binding.emptyLayout.visibility = View.VISIBLE
  }

  /**
   * start marks where the highlighted age segment begins, and the color is applied to it before
   * the closing text is appended.
   */
  private fun showFamilyNotice() {
    val message = SpannableStringBuilder("(※가족 처방전은 ")
    val start = message.length
    message.append("만 14세 미만")
    message.setColorSpan(start, Color.parseColor("#FFF67778"))
    message.append("만 추가 가능합니다.)")
    binding.noticeText.text = message
  }

}
