/*
 * Declares the binding type for a radio family list item: the radioButton and imageView views plus
 * an item holder, with static inflate methods that build the concrete binding from the
 * radioFamilyItem layout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;

public abstract class RadioFamilyItemBinding extends ViewDataBinding {

    public RadioFamilyItemBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.imageView = imageView;
    }

    public final RadioButton radioButton;

    public final ImageView imageView;

    public FamilyParcelable item;

    /**
     * Abstract; the concrete binding that inflate returns decides how item reaches the views.
     */
    public abstract void setItem(FamilyParcelable item);

    public static RadioFamilyItemBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but its result is not kept; null is passed as the
        // component below.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, root, attachToRoot, null);
    }

    public static RadioFamilyItemBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout's binding is a subclass of this type.
        return ((RadioFamilyItemBinding) (ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.radioFamilyItem, root, attachToRoot, bindingComponent)));
    }
}
