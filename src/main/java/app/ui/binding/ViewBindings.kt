/*
 * Extension functions that bind hospital data to views: distance text between two positions, theme
 * chips and service icons built as children of a FlowConstraintLayout, and visibility and text
 * driven by a schedule description. Each list binder hides its view when the list is null or
 * empty. Otherwise it calls rebuildFlow, adds one child per entry and passes the child ids to
 * setLayoutFlow. The JvmName annotations set the names these functions have when called from Java.
 */
@file:JvmName("ViewBindings")

package app.ui.binding

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.click.DensityUtils
import resources.R
import app.shared.datetime.ScheduleHelper
import app.ui.setMargins2
import com.valdevio.dallalia.core_design.component.FlowConstraintLayout
import com.valdevio.dallalia.domain.entity.hospital.HospitalServiceTypeEntity
import com.valdevio.dallalia.domain.entity.hospital.PositionEntity as DomainPositionEntity
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity as ScheduleEntity
import com.valdevio.dallalia.domain.entity.theme.ThemeEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import app.number.formatDecimal
import app.number.formatRounded
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey

@JvmName("setDistanceText")
public fun TextView.bindDistance(
    positionEntity: DomainPositionEntity.Response,
    comparePosition: PositionEntity.Response
) {
    // Measured from comparePosition to positionEntity in metres. For example, 1500 is shown in km
    // form from 1.5, while exactly 1000 stays in metres because the test is strictly greater.
    text = formatDistance(comparePosition.distanceTo(positionEntity))
}

public fun PositionEntity.Response.distanceTo(position: DomainPositionEntity.Response): Float {
    val results = FloatArray(1)
    // distanceBetween writes the distance in metres to results[0]; larger arrays would also
    // receive bearings, which are not needed here.
    Location.distanceBetween(lat, lng, position.lat, position.lng, results)
    return results[0]
}

// Distances above one kilometre are shown in km, the rest in m.
public fun formatDistance(distance: Float): String =
    if (distance > 1000f) "${formatDecimal(distance / 1000.0f.toDouble())}km"
    else "${formatRounded(distance.toFloat())}m"

@JvmName("setFeatures")
public fun FlowConstraintLayout.setThemeChips(list: List<ThemeEntity.Response>?) {
    list?.let {
        if (it.isNotEmpty()) {
            this.rebuildFlow()
            visibility = View.VISIBLE

            // Each theme becomes a TextView added to this layout, and the collected ids are what
            // setLayoutFlow receives below.
            val ids = it.map { chip ->
                TextView(context).apply {
                    background = ContextCompat.getDrawable(
                        context,
                        com.valdevio.dallalia.R.drawable.chipBackground
                    )
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.chipText
                        )
                    )

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(20)
                    ).apply {
                        setMargins2(
                            0,
                            0,
                            DensityUtils.dpToPx(6),
                            DensityUtils.dpToPx(7)
                        )
                    }

                    text = chip.title
                    // The id is the entry's hash code, the same value that ends up in the ids
                    // list.
                    id = chip.hashCode()

                    val padding = DensityUtils.dpToPx(5)
                    val paddingVertical = DensityUtils.dpToPx(1)
                    setPadding(padding, paddingVertical, padding, paddingVertical)
                    // Inside apply, addView resolves to the enclosing FlowConstraintLayout because
                    // TextView has no addView, so the chip is added to the layout.
                    addView(this)
                }.id
            }

            setLayoutFlow {
                ids
            }
        } else {
            visibility = View.GONE
        }
    } ?: kotlin.run {
        visibility = View.GONE
    }
}

@JvmName("setServiceBadges")
public fun FlowConstraintLayout.setServiceIcons(list: List<HospitalServiceTypeEntity.Response>?) {
    list?.let {
        if (it.isNotEmpty()) {
            this.rebuildFlow()
            visibility = View.VISIBLE

            val ids = it.map { service ->
                ImageView(context).apply {
                    id = service.hashCode()
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(14)
                    )

                    // The URL also serves as the cache signature, and with both caches turned off
                    // the image is loaded again on every bind.
                    Glide.with(context)
                        .load(service.image?.url)
                        .fitCenter()
                        .signature(ObjectKey(service.image?.url ?: ""))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(this)

                    // As with the chips, this addView belongs to the enclosing layout, not to the
                    // ImageView.
                    addView(this)
                }.id
            }

            setLayoutFlow {
                ids
            }
        } else {
            visibility = View.GONE
        }
    } ?: kotlin.run {
        visibility = View.GONE
    }
}

@JvmName("setScheduleIndicator")
fun View.showIfAvailableSchedule(scheduleList: List<ScheduleEntity.Response>?, scheduleMonthlyAvailable: Boolean?) {
    scheduleList?.let {
        // A null monthly flag counts as false, and the view shows only when the schedule
        // description is non-empty.
        if (ScheduleHelper.describeSchedule(it,  scheduleMonthlyAvailable == true).isNotEmpty()) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    } ?: kotlin.run {
        this.visibility = View.GONE
    }
}

@JvmName("setScheduleText")
fun TextView.markSchedule(scheduleList: List<ScheduleEntity.Response>?, scheduleMonthlyAvailable: Boolean?) {
    scheduleList?.let {
        val available = ScheduleHelper.describeSchedule(it, scheduleMonthlyAvailable == true)
        if (available.isNotEmpty()) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
        // Text is set even when empty, replacing any earlier value; a null list only hides the
        // view and leaves the old text in place.
        this.text = available
    } ?: kotlin.run {
        this.visibility = View.GONE
    }
}
