/*
 * Declares the binding for a document header layout: one title TextView plus the Header model it
 * shows, with setHeader left to a concrete subclass. Both inflate methods go through
 * ViewDataBinding.inflateInternal, which creates the layout and returns its binding object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentHeaderBinding extends ViewDataBinding {

    public final TextView titleView;

    public com.valdevio.dallalia.presentation.model.document.DocumentItem.Header mHeader;


    public DocumentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setHeader(com.valdevio.dallalia.presentation.model.document.DocumentItem.Header header);


    public static DocumentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, parent, attachToParent, null);
    }

    public static DocumentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast relies on the layout's binding being a DocumentHeaderBinding subclass;
        // otherwise it fails with a ClassCastException.
        return (DocumentHeaderBinding) ViewDataBinding.inflateInternal(inflater, app.di.LayoutIds.documentHeader, parent, attachToParent, bindingComponent);
    }
}
