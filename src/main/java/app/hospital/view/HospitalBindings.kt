/*
 * Extension functions that fill Android views for a hospital entry: a distance label, a row of
 * service icons loaded by Glide into a flow layout, a shortened name, and a wait-count label.
 * Distance text comes from two private helpers: distanceMeters gets the straight-line distance in
 * metres from Location.distanceBetween, and formatDistance picks metres or kilometres.
 * bindWaitCount and setWaitCountVisibility apply the same hide rules, so views bound with the same
 * treatment agree on visibility.
 */
@file:JvmName("HospitalBindings")

package app.hospital.view

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import app.click.DensityUtils
import app.hospital.waiting.TreatWaitingMapper
import app.number.formatDecimal
import app.number.formatRounded
import app.shared.datetime.truncate
import com.valdevio.dallalia.core_design.component.FlowConstraintLayout
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.hospital.ServiceEntity
import com.valdevio.dallalia.shared.model.hospital.TreatmentEntity
import com.bumptech.glide.Glide

fun TextView.bindDistance(positionEntity: PositionEntity.Response, comparePosition: PositionEntity.Response) {
    text = formatDistance(distanceMeters(positionEntity, comparePosition))
}

fun FlowConstraintLayout.bindServiceImages(serviceImages: List<ServiceEntity.Response>?, limit: Boolean) {
    if (serviceImages.isNullOrEmpty()) {
        visibility = View.GONE
        return
    }

    rebuildFlow()

    // In limited mode only the first two non-examination services are shown
    val list = if (limit) {
        serviceImages.filter { it.type != ServiceEntity.Type.EXAMINATION }
    } else serviceImages

    // With limit on, at most two icons are made from the filtered list; for example, five services
    // with one examination give four candidates, of which the first two are shown. Without limit,
    // every service gets an icon. Each ImageView gets a generated id so the flow can reference it.
    val ids = list.take(if (limit) 2 else list.size).map {
        ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The height is fixed at 14dp and the width wraps, so fitCenter scales each icon
                // to that height.
                height = DensityUtils.dpToPx(14)
            }

            // Both the disk and memory caches are skipped, so every bind loads the image again;
            // the signature is keyed on the image URL.
            Glide.with(context)
                .load(it.image.url)
                .fitCenter()
                .signature(ObjectKey(it.image.url ?: ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(this)

            addView(this)
        }.id
    }

    // If limit is on and every service is an examination, the filtered list is empty and the
    // layout is hidden even though the input list was not empty.
    visibility = if (ids.isNotEmpty()) View.VISIBLE else View.GONE

    // Passes the generated ids to the flow in list order.
    setLayoutFlow { ids }
}

fun TextView.bindShortenedText(shortenedName: String?) {
    // Only a non-null name replaces the text; null leaves whatever text the view already had.
    shortenedName?.let {
        text = shortenedName.truncate(5)
    }
}

fun TextView.bindWaitCount(treatment: TreatmentEntity.Response?) {
    if (treatment == null) {
        visibility = View.GONE
        return
    }
    // A treatment whose wait-count option is "NONE" hides the label just like a missing treatment.
    if (treatment.waitCountOption == "NONE") {
        visibility = View.GONE
        return
    }

    visibility = View.VISIBLE

    // The mapper's message is HTML, so it is parsed rather than set as plain text; compact mode
    // separates block elements with single line breaks.
    val message = TreatWaitingMapper().mapWaitingState(treatment).message

    text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * Follows the same null and "NONE" checks as bindWaitCount, but sets only visibility and no text.
 */
fun View.setWaitCountVisibility(treatment: TreatmentEntity.Response?) {
    if (treatment == null) {
        visibility = View.GONE
        return
    }
    if (treatment.waitCountOption == "NONE") {
        visibility = View.GONE
        return
    }

    visibility = View.VISIBLE
}

private fun distanceMeters(currentPosition: PositionEntity.Response, comparePosition: PositionEntity.Response): Float {
    // distanceBetween writes the distance in metres into results[0]; a one-element array is enough
    // when no bearings are needed. The distance is symmetric, so swapping start and end does not
    // change it.
    return FloatArray(1).also {
        Location.distanceBetween(
            comparePosition.lat,
            comparePosition.lng,
            currentPosition.lat,
            currentPosition.lng,
            it
        )
    }[0]
}

private fun formatDistance(distanceMeters: Float): String {
    return when {
        // The test is strictly greater than 1000: 1000 m shows as metres, while 1534 m becomes
        // formatDecimal(1.534) followed by "km", and 850 m becomes formatRounded(850) followed by
        // "m".
        distanceMeters > 1000f -> formatDecimal(distanceMeters / 1000.0) + "km"
        else -> formatRounded(distanceMeters) + "m"
    }
}
