/*
 * Declares the abstract binding for the rounded_action layout: an image, a RoundedButton, four
 * TextViews and the root ConstraintLayout, plus a PaperDownloadViewModel slot for subclasses to
 * fill through setModel. Unlike the other inflate helpers, neither overload takes a parent or an
 * attach flag.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.RoundedButton;

import app.di.LayoutIds;
import app.document.viewmodel.PaperDownloadViewModel;
import w2.n_2;

public abstract class RoundedActionBinding extends databinding.ViewDataBinding {
    /**
     * Public with no getter; nothing in this class writes it.
     */
    public PaperDownloadViewModel model;

    public final ImageView imageView;
    public final RoundedButton actionButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView valueText;
    public final ConstraintLayout rootLayout;

    /**
     * The four TextView parameters are positional, so a swap compiles but binds the wrong text.
     */
    public RoundedActionBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
            final ConstraintLayout rootLayout, final ImageView imageView, final RoundedButton actionButton,
            final TextView titleText, final TextView subtitleText, final TextView labelText,
            final TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setModel(@Nullable final PaperDownloadViewModel model);

    @NonNull
    public static RoundedActionBinding inflate(@NonNull final LayoutInflater inflater) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        // Delegating keeps one inflation path for both overloads.
        return inflate(inflater, null);
    }

    @NonNull
    public static RoundedActionBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final Object component) {
        // A null parent and false are passed on every call, whatever the caller needs. The cast
        // throws ClassCastException if another binding type comes back.
        return (RoundedActionBinding) n_2.v(inflater, LayoutIds.rounded_action, null, false, component);
    }
}
