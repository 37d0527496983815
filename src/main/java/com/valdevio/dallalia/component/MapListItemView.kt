/*
 * Binds a medical-place list item (hospital or drug store) into an inflated row layout. The only
 * entry point is setData: it fills the shared name, distance, subway and address fields, then the
 * operating hours. It then resets and re-shows views for the item's layout type, and last applies
 * hospital- or drug-store-specific parts. That last step must come after the reset, because
 * resetViews hides the main image, badges and paused views. Subway icons and names arrive as Rx
 * observables, so those views are finalised only when each stream terminates.
 */
package com.valdevio.dallalia.component

import a7.MapListItemBinding
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.LayoutType
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.Medical
import com.valdevio.dallalia.presentation.model.hospital.Subway
import el.ImageLoader
import g00.RoundedCorners
import io.reactivex.Observable
import ja.ItemData
import pl.MultiTransformation
import ui.BadgeMapper
import va.DateFormatter
import va.DensityUtils
import zl.CenterCrop

class MapListItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ItemView(context, attributeSet) {

    private val binding: MapListItemBinding = MapListItemBinding.inflate(
            LayoutInflater.from(context), this, true
        )

    /**
     * Read only at the end of setData to show or hide binding.g, so it must be set before setData
     * to take effect; it defaults to shown.
     */
    var visible: Boolean = true

    init {
        applyDefaultLayoutParams()
    }

    /**
     * Builds a new ImageView on every access, because a view can have only one parent and each
     * subway icon needs its own.
     */
    private val subwayMarkImageView: ImageView
        get() {
            val imageView = ImageView(context)
            val dp = DensityUtils.dp
            val size = dp.iconSize.toInt()
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size).apply {
                gravity = Gravity.CENTER
                rightMargin = dp.endMargin.toInt()
            }
            return imageView
        }

    /**
     * Also returns a new params object per access, so the badges do not share one mutable
     * LayoutParams.
     */
    private val badgeLayoutParam: ViewGroup.LayoutParams
        get() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp.iconSize.toInt()).apply {
            setMargins(0, 0, DensityUtils.dp.margin.toInt(), DensityUtils.dp.margin.toInt())
        }

    private fun setName(name: String?) {
        binding.i.apply {
            text = name
            // applyBottomMargin mutates the existing params; assigning them back makes the view
            // pick up the new margin.
            layoutParams = applyBottomMargin(layoutParams as RelativeLayout.LayoutParams)
        }
    }

    private fun setLocation(current: String?) {
        binding.h.apply {
            text = current
            layoutParams = applyBottomMargin(layoutParams as RelativeLayout.LayoutParams)
        }
    }

    private fun setAddress(address: String?) {
        binding.b.text = address
        binding.a.text = address
    }

    private fun setDrugStore(drugStore : DrugStore) {
        setDrugStoreBadge(drugStore)
    }

    /**
     * Clears old badges first so a recycled row does not accumulate badges from a previous item.
     */
    private fun setDrugStoreBadge(drugStore: DrugStore) {
        binding.c.removeAllViews()
        BadgeMapper().toBadges(drugStore).apply {
            addBadges(this)
        }
    }

    private fun setHospital(hospital: Hospital) {
        // The main image shows only if the hospital takes receipts or reservations; with both
        // false it stays hidden even when a URL exists.
        setMainImage(hospital.mainImage, hospital.isReceipt || hospital.isReservation)
        setPreparing(hospital)

    }

    @SuppressLint("CheckResult")
    private fun setSubwayLayout(iconResObservable: Observable<Int>) {
        // Emptied before subscribing so rebinding does not stack icons; each emitted resource id
        // becomes one icon view.
        binding.l.removeAllViews()
        // Runs on completion or error, so the container is shown once the icon stream ends, even
        // if it emitted nothing.
        iconResObservable.doAfterTerminate {
            binding.l.apply {
                visibility = View.VISIBLE
            }
        }.subscribe {
            val imageView = subwayMarkImageView
            ImageLoader.with(context).n(it).O0(imageView)
            binding.l.addView(imageView)
        }
    }

    @SuppressLint("CheckResult")
    private fun setSubWayName(subwayObservable: Observable<Subway>) {
        // Titles are appended in emission order with no separator, e.g. "A" then "B" gives "AB".
        val stringBuilder = StringBuilder()
        subwayObservable.map { it.title }
                .doAfterTerminate {
                    binding.m.text = stringBuilder
                    // binding.d is shown only when at least one title produced non-empty text.
                    binding.d.visibility = if (binding.m.text.isNotEmpty()) View.VISIBLE else View.GONE
                }
                .subscribe {
                    stringBuilder.apply {
                        append(it)
                    }
                }
    }

    private fun setLayoutStyle(layoutType: LayoutType) {
        // Every call starts from the hidden state, so views left visible by a previous item are
        // cleared. Either listed type then re-shows the same three views; any other type leaves
        // them hidden.
        resetViews()
        when (layoutType) {
            LayoutType.HOSPITAL_LIKE -> {
                binding.apply {
                    c.visibility = View.VISIBLE
                    k.visibility = View.VISIBLE
                    b.visibility = View.VISIBLE
                }
            }
            LayoutType.DRUG_STORE_LIKE -> {
                binding.apply {
                    c.visibility = View.VISIBLE
                    k.visibility = View.VISIBLE
                    b.visibility = View.VISIBLE
                }
            }
            else -> {
                //NOOP
            }
        }
    }

    private fun setPreparing(hospital: Hospital) {
        binding.j.visibility = if (hospital.isPausedHospital) View.VISIBLE else View.GONE
    }

    fun addBadges(badges: ArrayList<Int>) {
        for (badge in badges) {
            val imageView = ImageView(context)
            imageView.layoutParams = badgeLayoutParam
            ImageLoader.with(context).n(badge).O0(imageView)
            binding.c.addView(imageView)
        }
    }

    /**
     * Overwrites all four margins: left, top and right become 0, and only the bottom gets the
     * density-based margin. The same object is returned.
     */
    fun applyBottomMargin(mapListItem: RelativeLayout.LayoutParams): RelativeLayout.LayoutParams {
        mapListItem.setMargins(0, 0, 0, DensityUtils.dp.margin.toInt())
        return mapListItem
    }

    fun resetViews() {
        with(binding) {
            c.visibility = View.GONE
            k.visibility = View.GONE
            b.visibility = View.GONE
            a.visibility = View.GONE
            e.visibility = View.GONE
            j.visibility = View.GONE
        }
    }

    /**
     * Hidden unless both times are non-empty. For example, "09:00" and "18:00" give the operating
     * label followed by " 09:00~18:00".
     */
    fun setOperatingTime(startTime: String?, endTime: String?) {
        with(binding.n) {
            if(startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                text = StringBuilder(DateFormatter.operatingLabel()).append(" $startTime").append("~").append(endTime)
            }
        }
    }

    fun setMainImage(imageUrl: String?, visible : Boolean) {
        val imageView = binding.e
        // Hidden when the URL is null or empty, or when the caller's flag is false.
        val mainImageVisibility = if (imageUrl.isNullOrEmpty() || visible.not()) View.GONE else View.VISIBLE
        imageView.visibility = mainImageVisibility
        // On API 21+ the background drawable's outline clips the image view, giving it the
        // background's corner shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.background = d0.a_2.f(context,
                R.drawable.shape_corner8_bg_f5f7f9
            )
            imageView.clipToOutline = true
        }
        // Center-crops first and then rounds corners, with a radius from DensityUtils.dp.toPx(8).
        val multi = MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(DensityUtils.dp.toPx(8), 0))
        // The load runs whenever the URL is non-null, regardless of the visibility computed above.
        imageUrl?.apply {
            ImageLoader.with(context).p(this).apply {
                apply { w0(multi) }
                O0(binding.f)
            }
        }
    }

    override fun setData(itemData: ItemData?) {
        super.setData(itemData)
        var medical: Medical? = null

        // Non-Medical data skips all binding below; only the visibility of binding.g is still
        // applied.
        if (itemData is Medical)
            medical = itemData as Medical

        medical?.apply {
            val layoutType: LayoutType = (itemData as Medical).layoutType
            itemData.title.apply(::setName)

            itemData.getDistanceWithUnit().apply(::setLocation)
            setSubwayLayout(this.subWayIconObservable)
            // With null subways, setSubWayName is not called and the name views keep their current
            // state.
            itemData.subways?.apply {
                val subwayNameObservable = Observable.fromIterable(this)
                setSubWayName(subwayNameObservable)
            }
            itemData.address.apply(::setAddress)

            if (this is Hospital) {
                this.getCurrentDayOfWeek()?.let {
                    setOperatingTime(it.startTime, it.endTime)
                }
            }

            if (this is DrugStore) {
                this.currentDayOfWeek?.let {
                    setOperatingTime(it.startTime, it.endTime)
                }
            }

            // Runs after the operating time (binding.n is not reset) and before the type-specific
            // setters, whose views resetViews would otherwise hide.
            setLayoutStyle(layoutType)

            if (this is DrugStore) {
                setDrugStore(this)
            }

            if (this is Hospital) {
                setHospital(this)
            }
        }

        visible.apply {
            binding.g.visibility = if (this) View.VISIBLE else View.GONE
        }
    }
}
