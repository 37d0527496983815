/*
 * Holds the section_list layout's single RecyclerView, which a subclass passes in. It also keeps
 * the view model and paper click listener that the subclass's setters store in the protected
 * fields.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.document.viewmodel.DocumentViewModel;
import com.valdevio.dallalia.R;
import listener.PaperClickListener;

/**
 * Base binding of the section_list layout: one list of papers, bound to a DocumentViewModel and a
 * paper click listener.
 */
public abstract class SectionListBindingBase extends ViewDataBinding {
    public final RecyclerView list;

    /**
     * Written through the subclass; this base offers no getter for it.
     */
    protected DocumentViewModel mViewModel;

    protected PaperClickListener mListener;

    protected SectionListBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    public abstract void setViewModel(DocumentViewModel viewModel);

    public abstract void setListener(PaperClickListener listener);

    public static SectionListBindingBase inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SectionListBindingBase inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and detached for both overloads, so the root gets no parent
        // layout params and the caller must add it.
        return ViewDataBinding.<SectionListBindingBase>inflateInternal(inflater, R.layout.section_list, null, false, component);
    }
}
