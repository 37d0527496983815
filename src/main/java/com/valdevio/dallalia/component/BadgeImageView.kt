/*
 * Image view with an optional badge overlay, sized and configured from styled attributes. The
 * badge hides when the view is clicked or selected. Whenever the badge is asked to show, a
 * BadgeRealm record with the same name is looked up. A record matching the current Realm schema
 * version keeps the badge hidden, and a record from another version is deleted.
 */
package com.valdevio.dallalia.component

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.BadgeRealm
import databinding.BadgeImageBinding
import io.realm.Realm
import logging.Logger
import res.R
import util.DensityUtils

class BadgeImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): FrameLayout(context, attributeSet) {

    private val binding = BadgeImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only a true value triggers the Realm lookup, since && skips isBadgeClicked; false simply
     * hides the badge.
     */
    var showBadge: Boolean = false
        set(value) {
            field = value //change the value
            binding.badgeView.visibility = if (value && !isBadgeClicked()) VISIBLE else GONE
        }

    var drawable: Drawable? = null
    set(value) {
        field = value
        binding.imageView.setImageDrawable(value)
    }

    var badgeDrawable: Drawable? = null
    set(value) {
        field = value
        binding.badgeView.setImageDrawable(value)
    }

    var badgeName: String? = null

    /**
     * A null badgeName returns false without opening Realm. A missing record also returns false,
     * and so does a stale record after it is deleted.
     */
    private fun isBadgeClicked(): Boolean {
        Logger.log("clicked badge: ${badgeName}")
        badgeName?.let { name ->
            Realm.getInstance(RealmConfig.realmConfig).use { realm ->
            val badge = realm.where(BadgeRealm::class.java)
                .equalTo("name", name)
                .findFirst()
            if(badge != null) {
                // Example: a record with versionCode 3 under schema version 4 is deleted, and the
                // badge is shown.
                if (badge.versionCode == RealmConfig.realmConfig.schemaVersion) {
                    Logger.log("badge is clicked: $name")
                    return true
                } else {
                    deleteBadge(realm, badge)
                }
            }
            }
        }
        return false
    }
    /**
     * Runs while the Realm instance from isBadgeClicked is still open inside its use block.
     */
    private fun deleteBadge(realm: Realm, badge: BadgeRealm) {
        Logger.log("delete badge: ${badgeName}")
        realm.executeTransaction { badge.deleteFromRealm() }
    }

    init {
        // The getters below read positional indexes into the R.styleable.BadgeImageView array.
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.BadgeImageView, 0, 0)
        drawable = attrs.getDrawable(0)
        badgeDrawable = attrs.getDrawable(4)

        // Falls back to 25dp when the attribute is absent; the container and the image get the
        // same size.
        val pixelSizeWidth = attrs.getDimensionPixelSize(6, DensityUtils.dpToPx(25))
        val pixelSizeHeight = attrs.getDimensionPixelSize(5, DensityUtils.dpToPx(25))

        binding.imageContainer.updateLayoutParams<LayoutParams> {
            width = pixelSizeWidth
            height = pixelSizeHeight
        }

        binding.imageView.updateLayoutParams<RelativeLayout.LayoutParams> {
            width = pixelSizeWidth
            height = pixelSizeHeight
        }

        readStyledAttributes(attrs)


        // Recycled only after readStyledAttributes, which still reads from attrs.
        attrs.recycle()
    }


    /**
     * Every listener is wrapped, including null, so a click still hides the badge even without a
     * caller listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(createClickListener(l))
    }

    private fun createClickListener(l: OnClickListener?): OnClickListener? {
        return OnClickListener {
            // Copies this view's selected state to the image before the caller's listener runs;
            // the badge is hidden after that listener returns.
            binding.imageView.isSelected = isSelected
            l?.onClick(it)
            showBadge = false
        }
    }

    private fun readStyledAttributes(attrs: TypedArray) {
        val pixelSizeBadgeWidth = attrs.getDimensionPixelSize(2, DensityUtils.dpToPx(4))
        val pixelSizeBadgeHeight = attrs.getDimensionPixelSize(1, DensityUtils.dpToPx(4))

        binding.badgeView.updateLayoutParams<RelativeLayout.LayoutParams> {
            width = pixelSizeBadgeWidth
            height = pixelSizeBadgeHeight
        }
        // Set before showBadge because the showBadge setter looks up the record by this name. The
        // reverse order would skip the lookup and show the badge.
        badgeName = attrs.getString(3)
        showBadge = attrs.getBoolean(7, false)
    }

    /**
     * Deselecting leaves the badge as it is; only selecting hides it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if(selected) {
            showBadge = false // hide badge image view

        }
    }
}
