/*
 * Abstract data binding for a panel with a button, four dot text views, a guideline, a title and a
 * divider, each held in a final field that the constructor sets. The static inflate methods create
 * it from the dot panel layout with no parent and no attachment, and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;
import databinding.ViewDataBinding;

public abstract class DotPanelBinding extends ViewDataBinding {
    public final DDSButton button;
    public final DotTextView firstDot;
    public final DotTextView secondDot;
    public final DotTextView thirdDot;
    public final DotTextView fourthDot;
    public final Guideline guideline;
    public final TextView titleText;
    public final View divider;

    public DotPanelBinding(Object obj, View view, int i, DDSButton pageButton, DotTextView dotTextView, DotTextView dotTextView2, DotTextView dotTextView3, DotTextView dotTextView4, Guideline guideline2, TextView textView, View view2) {
        super(obj, view, i);
        this.button = pageButton;
        this.firstDot = dotTextView;
        this.secondDot = dotTextView2;
        this.thirdDot = dotTextView3;
        this.fourthDot = dotTextView4;
        this.guideline = guideline2;
        this.titleText = textView;
        this.divider = view2;
    }

    public static DotPanelBinding inflate(LayoutInflater layoutInflater) {
        // The default component returned here is discarded, and the null passed below becomes the
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static DotPanelBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With a null parent and attach set to false, the root gets no layout params from a
        // parent; the caller must add it to a container.
        return (DotPanelBinding) inflateInternal(layoutInflater, LayoutIds.layoutDotPanel, null, false, obj);
    }
}
