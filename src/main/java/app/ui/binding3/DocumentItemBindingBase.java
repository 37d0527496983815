/*
 * Holds the views of one document row's binding and the item bound to it, leaving to a subclass
 * how an item reaches those views. The constructor receives every view already found by the caller
 * and keeps them in final fields, so they stay fixed for the binding's life. Both inflate
 * overloads end in the library's inflateInternal with the document item layout id, and the shorter
 * overload supplies the default binding component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

/**
 * Base binding of one claim document row (res/layout/document_item.xml): the hospital title, the
 * invalid-claim text, and the type, amount and detail views shown when the row is valid.
 * DocumentItemBinding fills it.
 */
public abstract class DocumentItemBindingBase extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final View divider;
    public final TextView detailContainer;
    public final TextView documentTypeView;
    public final TextView hospitalTitleView;
    public final TextView invalidClaimView;
    public final TextView patientAmountView;
    public final TextView extraText;
    public final View amountContainer;

    /**
     * Public and mutable, so assigning it directly does not go through setItem, and getItem
     * returns whichever value was written last.
     */
    public DocumentItem.Item item;

    protected DocumentItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout contentLayout, View divider, TextView detailContainer, TextView documentTypeView,
            TextView hospitalTitleView, TextView invalidClaimView, TextView patientAmountView,
            TextView extraText, View amountContainer) {
        // The count of observable fields goes unchanged to the ViewDataBinding base, and the views
        // are stored as given, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.detailContainer = detailContainer;
        this.documentTypeView = documentTypeView;
        this.hospitalTitleView = hospitalTitleView;
        this.invalidClaimView = invalidClaimView;
        this.patientAmountView = patientAmountView;
        this.extraText = extraText;
        this.amountContainer = amountContainer;
    }

    public DocumentItem.Item getItem() {
        return item;
    }

    /**
     * Abstract, so the implementing binding decides how the new item is recorded and pushed to the
     * views.
     */
    public abstract void setItem(DocumentItem.Item item);

    public static DocumentItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DocumentItemBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The type argument makes inflateInternal's result a DocumentItemBindingBase, and root and
        // attachToRoot go through unchanged, so whether the row is added to root is decided there.
        return ViewDataBinding.<DocumentItemBindingBase>inflateInternal(inflater, LayoutIds.documentItem, root,
                attachToRoot, component);
    }
}
