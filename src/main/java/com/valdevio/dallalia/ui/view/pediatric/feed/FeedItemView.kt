/*
 * Renders one entry of a pediatric health feed inside a list by filling a single inflated layout
 * according to the entry's PediatricType. setData takes a Feed, stores it with its updateSubject,
 * resets every optional section through hideAllViews, and then shows and fills only the sections
 * that type needs, casting parsingData to that type's model. Photo and share taps are not handled
 * here. They are pushed as key/value pairs into the feed's BehaviorProcessor for a subscriber to
 * act on. Taps on a medicine row open medicine info through AppNavigator, using the prescription
 * remembered by the last PRESCRIPTION bind.
 */
package com.valdevio.dallalia.ui.view.pediatric.feed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import analytics.Analytics
import base.BaseActivity
import com.valdevio.dallalia.R
import com.valdevio.dallalia.component.FeedQuestionnaireItemView
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.enumeration.PediatricType
import com.valdevio.dallalia.presentation.model.InfantInfo
import com.valdevio.dallalia.presentation.model.Medicine
import com.valdevio.dallalia.presentation.model.pediatric.Birthday
import com.valdevio.dallalia.presentation.model.pediatric.Feed
import com.valdevio.dallalia.presentation.model.pediatric.FeedQuestionnaire
import com.valdevio.dallalia.presentation.model.pediatric.Memorial
import com.valdevio.dallalia.presentation.model.pediatric.PediatricReception
import com.valdevio.dallalia.presentation.model.pediatric.growth.PediatricGrowth
import com.valdevio.dallalia.presentation.model.pediatric.temperature.BodyTemperature
import com.valdevio.dallalia.presentation.model.pediatric.temperature.FeverReducer
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import com.valdevio.dallalia.ui.view.prescription.list.PrescriptionListItemMedicineItemView
import databinding.ViewFeedItemBinding
import drawable.LoadingDrawable
import com.bumptech.glide.Glide
import io.reactivex.processors.BehaviorProcessor
import j00.r_2
import navigator.AppNavigator
import org.joda.time.a_2
import recycler.AlarmAdapter
import recycler.ItemData
import recycler.OnItemClickListener
import util.DateFormatter2
import util.NumberFormatter
import util.ScreenSizeHelper

/**
 * One view instance can be bound many times through setData, so each bind must fully rewrite or
 * hide whatever an earlier bind showed.
 */
class FeedItemView(mContext: Context) : ItemView(mContext), OnItemClickListener {
    private val mContext = mContext
    /**
     * This is taken from the bound Feed in setData. Until then it is null, and photo and share
     * taps emit nothing.
     */
    private var updateSubject: BehaviorProcessor<Pair<String, Any>>? = null
    /**
     * The medicine list adapter. Its rows use PrescriptionListItemMedicineItemView, and this view
     * is their click listener, so onItemClick positions index into it.
     */
    private val adapter by lazy { AlarmAdapter(mContext) }
    private val questionnaireListAdapter by lazy {
        AlarmAdapter(mContext).addItemView(FeedQuestionnaireItemView::class.java)
    }
    /**
     * This is set by every setData call and read by the photo and share handlers.
     */
    private var feed: Feed? = null
    private val presenter = AppNavigator(mContext)
    /**
     * This is only assigned in the PRESCRIPTION branch, and onItemClick reads it with !!, so
     * medicine clicks rely on a prescription having been bound before.
     */
    private var prescription: Prescription? = null
    /**
     * The binding is inflated with attachToRoot = true, so the layout becomes this view's child
     * before init runs.
     */
    private val binding: ViewFeedItemBinding = ViewFeedItemBinding.inflate(LayoutInflater.from(mContext), this, true)
    init {
        applyDefaultLayoutParams()

        adapter.addItemView(PrescriptionListItemMedicineItemView::class.java)
        adapter.setOnItemClickListener(this)
        binding.medicineList.adapter = adapter
        binding.questionnaireList.adapter = questionnaireListAdapter

        // the picture area spans the screen width at a 280:200 ratio
        val lp = binding.pictureLayout.layoutParams as RelativeLayout.LayoutParams
        val screenSizeHelper = ScreenSizeHelper(context)
        lp.width = screenSizeHelper.getScreenWidth()
        // Integer math truncates the height. For example, a 1080 px width gives 1080 * 200 / 280 =
        // 216000 / 280 = 771 px.
        lp.height = (screenSizeHelper.getScreenWidth() * 200 / 280)
        binding.pictureLayout.layoutParams = lp
        binding.pictureLayout.setOnClickListener { onPhotoClick(it) }
        binding.shareButton.setOnClickListener { onShareClick(it) }
    }

    private fun onPhotoClick(view: View) {
        Analytics.logEvent("healthfeed_event_photo")
        // Because of the safe call, the feed!! argument is only evaluated when updateSubject is
        // non-null. Both are set together in setData, so a tap before any bind does nothing.
        updateSubject?.onNext(Pair("uploadImage", feed!!))
    }

    /**
     * The feed is put in the view's tag, and the view itself is emitted with the share button
     * hidden and a bordered card background. The original look comes back only after onNext
     * returns, so a subscriber must read the view during that call to see the share styling.
     */
    private fun onShareClick(view: View) {
        Analytics.logEvent("healthfeed_share_btn")
        setTag(feed)
        binding.shareButton.visibility = View.INVISIBLE
        binding.feedCard.setBackgroundResource(R.drawable.shape_corner16_stroke_line_bg_white)
        updateSubject?.onNext(Pair("shareImage", this))
        binding.shareButton.visibility = View.VISIBLE
        binding.feedCard.setBackgroundResource(R.color.colorset_white)
    }

    /**
     * Returns the first element of r_2.e applied to the five event drawables. This is used for the
     * growth and memorial event cards.
     */
    private fun getRandomEventImage(): Int {

        val list = arrayListOf<Int>()
        list.add(R.drawable.img_feed_event1)
        list.add(R.drawable.img_feed_event2)
        list.add(R.drawable.img_feed_event3)
        list.add(R.drawable.img_feed_event4)
        list.add(R.drawable.img_feed_event5)
        return r_2.e(list)[0]
    }

    private fun setFeedImage(resId: Int) {
        binding.feedImage.setImageResource(resId)
    }

    private fun setFeedMessage(message: String?) {
        binding.feedMessage.text = message
    }

    private fun setFeedTitle(message: String?) {
        binding.feedTitle.text = message
    }

    /**
     * Fills the medicine list and its count. A medicine counts as missing when both proKorName and
     * name are empty. For example, 5 medicines with 2 missing gives a visible notice built from 5
     * and 2, and a count text of "(3종)". With no missing medicines the notice is GONE. If
     * medicines is null, the list is only cleared, and the count and notice keep their previous
     * values.
     */
    private fun setMedicineList(prescription: Prescription) {
        adapter.clear()
        var missCount = 0
        prescription.medicines?.let {
            for (medicine in it) {
                if (medicine.proKorName.isNullOrEmpty() && medicine.name.isEmpty()) {
                    missCount++
                    continue
                }
                adapter.addItem((medicine))
            }
            var count = it.size
            if (missCount != 0) {
                binding.missingMedicineText.visibility = View.VISIBLE
                binding.missingMedicineText.text =
                    "총 %s종 중 %s종의 약 정보가 존재하지 않습니다.".format(it.size, missCount)
                count -= missCount
            } else {
                binding.missingMedicineText.visibility = View.GONE
            }
            binding.medicineCount.text = "(%s종)".format(count)
        }
        // This runs outside the let, so the cleared adapter is refreshed even when medicines is
        // null.
        adapter.refresh()
    }

    /**
     * An empty or null URL shows the placeholder layout and icon and clears the image with
     * resource 0, so a previous bind's photo does not stay visible. Otherwise a started
     * LoadingDrawable is passed to i0 in the Glide chain that loads into pictureImage.
     */
    private fun setPictureData(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.emptyPictureLayout.visibility = View.VISIBLE
            binding.emptyPictureIcon.visibility = View.VISIBLE
            binding.pictureImage.setImageResource(0)
        } else {
            binding.emptyPictureLayout.visibility = View.INVISIBLE
            binding.emptyPictureIcon.visibility = View.INVISIBLE
            val circularProgressDrawable = LoadingDrawable(mContext)
            circularProgressDrawable.setStrokeWidth(5f)
            circularProgressDrawable.setCenterRadius(30f)
            circularProgressDrawable.start()
            Glide.with(mContext).load(url)
                .i0(circularProgressDrawable)
                .e1(0.2F)
                .d()
                .into(binding.pictureImage)

        }
    }

    private fun setPrescriptionMemo(prescription: Prescription) {
        if (prescription.memo.isNullOrEmpty() == false) {
            binding.memoLayout.visibility = View.VISIBLE
            binding.memoText.text = prescription.memo
        } else {
            binding.memoLayout.visibility = View.GONE
        }
    }

    /**
     * The date is always written, and setData calls this for every type before the switch.
     */
    private fun setTimeStamp(timestamp: String?) {
        binding.feedDate.text = DateFormatter2.formatDate(a_2(timestamp))
    }

    /**
     * The time row is hidden by hideAllViews. Only the body temperature and fever reducer branches
     * call this to show it.
     */
    private fun setTimeStampTime(timestamp: String?) {
        binding.feedTime.visibility = View.VISIBLE
        binding.feedTime.text = DateFormatter2.formatTime(a_2(timestamp))
    }

    /**
     * data must be a Feed, and feed.parsingData must be the model class matching feed.type, or the
     * casts throw ClassCastException. Types without a branch keep only the date, the reset layout
     * and the previous title, message and image.
     */
    override fun setData(data: ItemData?) {
        super.setData(data)
        val feed = data as Feed
        this.feed = feed
        updateSubject = feed.updateSubject
        setTimeStamp(feed.feedTimestamp)
        // Every section is reset after setTimeStamp and before the switch. Each branch then turns
        // on only its own layouts, so nothing carries over from an earlier bind.
        hideAllViews()
        when (feed.type) {
            PediatricType.BODY_TEMPERATURE -> {
                setTimeStampTime(feed.feedTimestamp)
                val item = feed.parsingData as BodyTemperature
                setFeedTitle("%s ℃".format(NumberFormatter.format(item.bodyTemperature)))
                // If the condition is null, the image and message are left empty.
                setFeedImage(0)
                setFeedMessage(null)
                item.bodyTemperatureCondition?.let {
                    setFeedImage(it.feedImageResId)
                    setFeedMessage(it.feedMessage)
                }
            }
            PediatricType.FEVER_REDUCER -> {
                setTimeStampTime(feed.feedTimestamp)
                val item = feed.parsingData as FeverReducer
                // A POTION title shows the name plus dosage and form title. Other forms also
                // append the dosage in cc in parentheses.
                if (item.feverReducerForm == FeverReducerFormType.POTION) {
                    setFeedTitle(
                        "%s\n%s%s".format(item.feverReducerName, item.decimalFormatDosage, item.feverReducerForm.title)
                    )
                } else {
                    setFeedTitle(
                        "%s\n%s%s (%scc)".format(item.feverReducerName, item.decimalFormatDosage, item.feverReducerForm.title, item.decimalFormatDosageInCC)
                    )
                }
                setFeedMessage("해열제를 먹었어요.")
                // A null mainImage URL is still handed to Glide here. Unlike the event branches,
                // no loading indicator is shown.
                Glide.with(mContext)
                    .load( item.mainImage?.url).into(binding.feedImage)
            }
            PediatricType.HEIGHT -> {
                val item = feed.parsingData as PediatricGrowth
                setFeedTitle("키 %scm".format(item.decimalFormatHeight))
                setFeedMessage("키를 등록했어요!")
                setFeedImage(R.drawable.img_feed_height)

            }
            PediatricType.WEIGHT -> {
                val item = feed.parsingData as PediatricGrowth
                setFeedTitle("몸무게 %skg".format(item.decimalFormatWeight))
                setFeedMessage("몸무게를 등록했어요!")
                setFeedImage(R.drawable.img_feed_weight)
            }
            PediatricType.GROWTH_EVENT_HEIGHT -> {
                val item = feed.parsingData as PediatricGrowth
                binding.pictureLayout.visibility = View.VISIBLE
                setFeedTitle("키 %scm".format(item.decimalFormatHeight))
                setFeedMessage(
                    "축하합니다!\n키가 %scm를 넘었어요".format(item.decimalFormatHeight)
                )
                setFeedImage(getRandomEventImage())
                // Growth, memorial and birthday events call showLoading only when a photo URL
                // exists. This requires mContext to be a BaseActivity, or the cast throws.
                if(!item.mainImage?.url.isNullOrEmpty()){
                    (mContext as BaseActivity<*, *>).showLoading()
                }
                setPictureData(item.mainImage?.url)
            }
            PediatricType.GROWTH_EVENT_WEIGHT -> {
                val item = feed.parsingData as PediatricGrowth
                binding.pictureLayout.visibility = View.VISIBLE
                setFeedTitle("몸무게 %skg".format(item.decimalFormatWeight))
                setFeedMessage(
                    "축하합니다!\n몸무게가 %skg를 넘었어요".format(item.decimalFormatWeight)
                )
                setFeedImage(getRandomEventImage())
                if(!item.mainImage?.url.isNullOrEmpty()){
                    (mContext as BaseActivity<*, *>).showLoading()
                }
                setPictureData(item.mainImage?.url)
            }
            // Both reservation and receipt entries use the same PediatricReception layout. The
            // symptom row is shown only when symptomText is non-empty.
            PediatricType.RESERVATION_COMPLETE, PediatricType.RECEIPT_COMPLETE -> {
                val item = feed.parsingData as PediatricReception
                binding.receptionLayout.visibility = View.VISIBLE
                setFeedTitle(item.hospitalName)
                setFeedMessage("병원에 다녀왔어요.")
                setFeedImage(R.drawable.img_feed_receipt_hospital)
                binding.unitTitle.text = item.unitTitle
                if (item.symptomText.isNullOrEmpty()) {
                    binding.symptomLayout.visibility = View.GONE
                } else {
                    binding.symptomLayout.visibility = View.VISIBLE
                    binding.symptomText.text = item.symptomText
                }
            }
            PediatricType.INFN_EXMN -> {
                val item = feed.parsingData as InfantInfo
                setFeedTitle("영유아 검진 %s차 완료".format(item.number))
                setFeedMessage("검사를 받았어요.")
                setFeedImage(R.drawable.img_feed_infant_exmn)
            }
            PediatricType.INFN_SCRN -> {
                val item = feed.parsingData as InfantInfo
                setFeedTitle("발달선별 검사 %s차 완료".format(item.number))
                setFeedMessage("검사를 받았어요.")
                setFeedImage(R.drawable.img_feed_infant_scrn)
            }
            PediatricType.PRESCRIPTION -> {
                binding.prescriptionLayout.visibility = View.VISIBLE
                val item = feed.parsingData as Prescription
                prescription = item
                // The feed's relationId is copied into the prescription's id, and onItemClick
                // later passes that id with !!.
                item.id = feed.relationId
                setFeedTitle(item.hospitalName)
                setFeedMessage("약을 처방 받았어요.")
                setFeedImage(R.drawable.img_feed_prescription)
                setMedicineList(item)
                setPrescriptionMemo(item)
                // This must come after hideAllViews, which makes the share button visible for
                // every other type. Prescription cards therefore never show it.
                binding.shareButton.visibility = View.GONE
            }
            PediatricType.MEMORIAL_EVENT_DATE -> {
                val item = feed.parsingData as Memorial
                binding.pictureLayout.visibility = View.VISIBLE
                setFeedTitle("D+%s\uD83C\uDF8A".format(item.memorialNumber))
                setFeedMessage(
                    "%s(이)가 태어난지\n%s일이 되었어요~".format(
                        feed.familyMemberName,
                        item.memorialNumber
                    )
                )
                setFeedImage(getRandomEventImage())
                if(!item.mainImage?.url.isNullOrEmpty()){
                    (mContext as BaseActivity<*, *>).showLoading()
                }
                setPictureData(item.mainImage?.url)
            }
            PediatricType.BIRTHDAY_EVENT_DATE -> {
                val item = feed.parsingData as Birthday
                binding.pictureLayout.visibility = View.VISIBLE
                setFeedTitle("생일축하합니다\uD83C\uDF89")
                setFeedMessage(
                    "%s의 %s번째 생일을 축하합니다~\n행복한 하루 되세요~".format(
                        feed.familyMemberName,
                        item.birthNumber
                    )
                )
                setFeedImage(R.drawable.img_feed_birthday)
                if(!item.mainImage?.url.isNullOrEmpty()){
                    (mContext as BaseActivity<*, *>).showLoading()
                }
                setPictureData(item.mainImage?.url)
            }
            PediatricType.QUESTIONNAIRE -> {
                val item = feed.parsingData as FeedQuestionnaire
                setFeedTitle(item.hospitalTitle)
                setFeedMessage(
                    "%s의 사전문진을 작성했어요.".format(
                        feed.familyMemberName
                    )
                )
                setFeedImage(R.drawable.img_feed_questionnaire)

                questionnaireListAdapter.clear()
                // Each answer's position is overwritten with its list index, starting at 0, before
                // it is added. The adapter is cleared first so rebinding does not append
                // duplicates.
                item.questionnaire.forEachIndexed { index, answer ->
                    questionnaireListAdapter.addItem(answer.apply { position = index })
                }
                questionnaireListAdapter.refresh()
                binding.questionnaireLayout.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * A medicine with an empty ppCode only shows a toast and returns. Otherwise the event is
     * logged, openHeader is set on the item, and medicine info is opened with the remembered
     * prescription's hospital name and id.
     */
    override fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position) as Medicine
        if (TextUtils.isEmpty(item.ppCode)) {
            (mContext as BaseActivity<*, *>).showToast("약 정보를 불러올 수 없습니다.")
            return
        }
        Analytics.logEvent("prescription_list_druginfo")
        item.openHeader = true

        presenter.medicineInfo().openMedicineInfo(
            prescription!!.hospitalName,
            prescription!!.id!!,
            item.ppCode!!
        )
    }

    /**
     * This hides the picture, reception, prescription, questionnaire and extra-info sections and
     * the time row, and it restores the share button. Any new optional section must also be reset
     * here, or it can leak into later binds.
     */
    private fun hideAllViews() {
        binding.pictureLayout.visibility = View.GONE
        binding.receptionLayout.visibility = View.GONE
        binding.prescriptionLayout.visibility = View.GONE
        binding.questionnaireLayout.visibility = View.GONE

        binding.extraInfoLayout.visibility = View.GONE
        binding.feedTime.visibility = View.GONE
        binding.shareButton.visibility = View.VISIBLE
    }
}
