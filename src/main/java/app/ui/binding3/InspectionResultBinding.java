/*
 * Holds the views of an inspection result row, including an action button, and keeps an
 * ItemHandler and an inspection response as public variables. It declares no setters or inflate
 * methods of its own, so those two fields are assigned directly.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.checkup.list.CheckUpItemAdapter.ItemHandler;

import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity;

public abstract class InspectionResultBinding extends w2.n_2 {
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final RoundedButton actionButton;

    public final View dividerView;

    /**
     * Null until something assigns it.
     */
    public ItemHandler actionListener;

    public CheckUpInspectionEntity.Response item;

    /**
     * The local field count goes to the base class unchanged; views are stored once as final
     * references.
     */
    public InspectionResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline startGuideline, Guideline endGuideline, ImageView iconView, TextView titleView,
            TextView subtitleView, TextView valueView, RoundedButton actionButton,
            View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
    }
}
