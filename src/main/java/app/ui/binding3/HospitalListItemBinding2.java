/*
 * Binds a HospitalListMainInfo to one hospital list row. setHospitalInfo stores the value, sets
 * dirty bit 1 and requests a rebind. executeBindings later copies the title, address, category,
 * schedule and distance into the text views, toggles the two dividers, the image and the tag
 * layout, and fills the theme tags. One long of dirty flags, read and written under
 * synchronized(this), is shared by the setters and executeBindings: bit 1 means the info changed
 * and bit 2 means a full redraw. The constructor ends with invalidateAll so the first pass draws
 * every view even before any info is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.binding.ViewDataBinding;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import app.receipt.theme.ReceiptBindings;
import com.valdevio.dallalia.presentation.model.Theme;
import com.valdevio.dallalia.presentation.model.search.HospitalListMainInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class HospitalListItemBinding2 extends HospitalListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the info container's id to slot 10 of the view array, so mapBindings can place that
     * view even though no binding expression targets it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout constraintLayout;
    public final ImageView imageView;
    public final View divider;
    public final TagFlowLayout tagLayout;
    /**
     * Starts with every bit set (-1) until invalidateAll at the end of the constructor replaces it
     * with 2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ResourceIds.infoContainer, 10);
    }

    public HospitalListItemBinding2(DataBindingComponent component, View root, Object[] viewHolders) {
        // Slot indexes must stay below the count of 11 passed to mapBindings. Slot 10 is the info
        // container, 1 to 8 hold the text views and the first divider, and 0, 5, 7 and 9 are taken
        // below for this class's own fields.
        super(
                component,
                root,
                0,
                (LinearLayout) viewHolders[10],
                (TextView) viewHolders[8],
                (TextView) viewHolders[4],
                (TextView) viewHolders[2],
                (TextView) viewHolders[6],
                (View) viewHolders[3],
                (TextView) viewHolders[1]
        );

        this.text1.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        // super.divider is the view from slot 3; the divider field declared here hides it, so the
        // superclass one must be qualified.
        super.divider.setTag(null);
        this.constraintLayout = (ConstraintLayout) viewHolders[0];
        this.constraintLayout.setTag(null);
        this.imageView = (ImageView) viewHolders[5];
        this.imageView.setTag(null);
        // Slot 7 becomes this class's divider, so an unqualified divider anywhere in this class
        // refers to this view and not slot 3.
        this.divider = (View) viewHolders[7];
        this.divider.setTag(null);
        this.tagLayout = (TagFlowLayout) viewHolders[9];
        this.tagLayout.setTag(null);
        this.text5.setTag(null);
        // setRootTag runs before invalidateAll, so the root is already tied to this binding when
        // the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public HospitalListItemBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 47, the hospital info, is handled; any other id returns false so the
        // caller knows it was not applied. A value of the wrong type throws ClassCastException on
        // the cast.
        if (47 != i) {
            return false;
        }
        setHospitalInfo((HospitalListMainInfo) obj);
        return true;
    }

    @Override
    public void setHospitalInfo(HospitalListMainInfo hospitalListMainInfo) {
        this.hospitalInfo = hospitalListMainInfo;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a concurrent pass cannot lose it.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen together, so a setter that runs during this pass sets
        // a fresh bit and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HospitalListMainInfo info = this.hospitalInfo;
        // Mask 3 covers the info bit (1) and the full-invalidate bit (2); either one rebinds every
        // view from the current info.
        long infoDirty = dirtyFlags & 3L;
        String schedule = null;
        String address;
        boolean hasInfo;
        String title;
        String distance;
        ArrayList<Theme> themes;
        String category;
        boolean scheduleVisible;
        boolean addressVisible;
        boolean themesVisible;
        if (infoDirty != 0L) {
            hasInfo = info != null;
            String themeListToText;
            if (info != null) {
                category = info.getCategory();
                schedule = info.getCurrentScheduleData();
                title = info.getTitle();
                address = info.getAddress();
                distance = info.getDistance();
                themeListToText = info.getThemeListToText();
                themes = info.getThemes();
            } else {
                themes = null;
                category = null;
                title = null;
                address = null;
                distance = null;
                themeListToText = null;
            }
            // A null schedule or address counts as not empty, so its divider stays visible; only
            // an empty string hides it. For example, a null schedule gives scheduleEmpty false and
            // scheduleVisible true.
            boolean scheduleEmpty = schedule != null ? schedule.isEmpty() : false;
            boolean addressEmpty = address != null ? address.isEmpty() : false;
            // The tag layout is shown only when the joined theme text has a nonzero length; null
            // text gives length 0 and hides it.
            int themeTextLength = themeListToText != null ? themeListToText.length() : 0;
            scheduleVisible = !scheduleEmpty;
            addressVisible = !addressEmpty;
            themesVisible = ViewDataBinding.safeUnbox(themeTextLength != 0);
        } else {
            themes = null;
            category = null;
            title = null;
            address = null;
            distance = null;
            themesVisible = false;
            hasInfo = false;
            scheduleVisible = false;
            addressVisible = false;
        }
        if (infoDirty != 0L) {
            TextViewBindingAdapter.setText(text1, address);
            TextViewBindingAdapter.setText(text2, category);
            // The schedule is passed to adjust text2's layout before the schedule text itself is
            // set on text3.
            ReceiptBindings.applyTopMarginIfPresent(text2, schedule);
            TextViewBindingAdapter.setText(text3, schedule);
            TextViewBindingAdapter.setText(text4, distance);
            // The slot 3 divider follows the schedule, while the slot 7 divider on the next lines
            // follows the address.
            super.divider.setVisibility(FamilyBindingAdapters.toVisibility(scheduleVisible));
            // The image is visible only when info is non-null, whatever its fields hold.
            ViewBindings.setVisible(imageView, hasInfo);
            divider.setVisibility(FamilyBindingAdapters.toVisibility(addressVisible));
            tagLayout.setVisibility(FamilyBindingAdapters.toVisibility(themesVisible));
            ReceiptBindings.bindThemeTags(tagLayout, themes);
            TextViewBindingAdapter.setText(text5, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are dropped; bit 2 alone still rebinds
            // every view through mask 3.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }
}
