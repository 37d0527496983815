/*
 * Declares the views of a document detail row, along with four variables: the item and the
 * expanded, selected and highlighted flags, whose abstract setters a concrete binding implements.
 * inflate and inflateWithBinding build that concrete binding from the documentDetail layout,
 * optionally attaching it to a parent view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

public abstract class DocumentDetailBinding extends w2.n_2 {
    public final ConstraintLayout rootLayout;

    public final ImageView iconView;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public final View topDivider;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView labelView;

    public final TextView noteView;

    public DocumentItem.Item item;

    public final TextView detailView;

    public final TextView statusView;

    public final View bottomDivider;

    /**
     * The three flags are false until something assigns them, as Java defaults booleans to false.
     */
    public boolean expanded;

    public boolean selected;

    public boolean highlighted;

    /**
     * Stores each passed view once; all are final, so a binding never swaps views after
     * construction.
     */
    public DocumentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView iconView, LinearLayout leftContainer,
            LinearLayout rightContainer, View topDivider, TextView titleView,
            TextView subtitleView, TextView valueView, TextView labelView, TextView noteView,
            TextView detailView, TextView statusView, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.topDivider = topDivider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.noteView = noteView;
        this.detailView = detailView;
        this.statusView = statusView;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setItem(DocumentItem.Item item);

    public abstract void setExpanded(boolean expanded);

    public abstract void setSelected(boolean selected);

    public abstract void setHighlighted(boolean highlighted);

    /**
     * A convenience entry that passes a null binding component. attachToRoot decides whether the
     * new row is added to root or root only supplies its layout params.
     */
    public static DocumentDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, root, attachToRoot, null);
    }

    public static DocumentDetailBinding inflateWithBinding(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // inflateInternal picks the binding generated for documentDetail and returns it typed as
        // this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.documentDetail, root, attachToRoot, bindingComponent);
    }
}
