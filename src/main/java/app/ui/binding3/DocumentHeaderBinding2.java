/*
 * Holds the title view of a document section header and the Header it shows, and inflates the
 * documentHeader layout into the concrete binding that implements setHeader.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import w2.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

public abstract class DocumentHeaderBinding2 extends ViewDataBinding {
    public final TextView titleView;

    /**
     * Null until something assigns it.
     */
    public DocumentItem.Header header;

    public DocumentHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setHeader(DocumentItem.Header header);

    /**
     * Passes a null binding component; attachToRoot decides whether the header is added to root or
     * root only supplies its layout params.
     */
    public static DocumentHeaderBinding2 inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, root, attachToRoot, null);
    }

    public static DocumentHeaderBinding2 inflateWithBinding(LayoutInflater inflater,
                                                            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding chosen for documentHeader, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.documentHeader, root, attachToRoot, bindingComponent);
    }
}
