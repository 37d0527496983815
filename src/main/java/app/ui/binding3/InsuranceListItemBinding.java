/*
 * Abstract binding for an insurance list row with two icons, three text views and a divider, plus
 * an item entity field that subclasses fill through setItem. The static inflate methods hand the
 * row layout id, the parent and the attach flag to inflateInternal. When no component is given,
 * they pass null.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity;

import app.di.LayoutIds;

import databinding.ViewDataBinding;

public abstract class InsuranceListItemBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final View divider;

    /**
     * Holds the row's entity for subclasses; nothing in this class assigns it.
     */
    public InsuranceListItemEntity item;

    public InsuranceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText,
        TextView valueText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
    }

    public abstract void setItem(InsuranceListItemEntity item);

    public static InsuranceListItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // This three-argument form passes a null component to the four-argument form.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static InsuranceListItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The returned binding is typed to this class, so a caller can call setItem on it
        // directly.
        return ViewDataBinding.<InsuranceListItemBinding>inflateInternal(inflater,
          LayoutIds.INSURANCE_LIST_ITEM, root, attachToRoot, component);
    }
}
