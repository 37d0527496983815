/*
 * Abstract data binding for a page with a checkbox, a button, a multi-line input field, a
 * RecyclerView and two text views. It also holds three variables: a view model, a one-argument
 * function and a no-argument function. Each variable has an abstract setter for a subclass to
 * implement. inflate builds the layout under a given parent and attaches it when z is true.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import app.membership.signup2.MembershipUnsubscribeReasonsViewModel;
import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSMultiLineInputField;
import databinding.ViewDataBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class PageEditBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final DDSButton button;
    public final DDSMultiLineInputField inputField;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView countText;
    public MembershipUnsubscribeReasonsViewModel presenter;
    /**
     * Function1 and Function0 are Kotlin function types taking one and zero arguments. Both are
     * held here without type arguments and are null until their setters run.
     */
    public Function1 pageModel;
    public Function0 pageAction;

    /**
     * Views are assigned to fields in the same order as the parameters.
     */
    public PageEditBinding(Object obj, View view, int i, AppCompatCheckBox appCompatCheckBox, DDSButton pageButton, DDSMultiLineInputField dDSMultiLineInputField, RecyclerView rv, TextView tv, TextView tv2) {
        super(obj, view, i);
        this.checkBox = appCompatCheckBox;
        this.button = pageButton;
        this.inputField = dDSMultiLineInputField;
        this.recyclerView = rv;
        this.titleText = tv;
        this.countText = tv2;
    }

    public static PageEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The default component returned here is discarded; the overload below receives null as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static PageEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // inflateInternal returns the binding generated for the page edit layout, which is cast to
        // this abstract type.
        return (PageEditBinding) inflateInternal(layoutInflater, LayoutIds.layoutPageEdit, viewGroup, z, obj);
    }

    public abstract void setPageAction(Function0 function0);

    public abstract void setPageModel(Function1 function1);

    public abstract void setPresenter(MembershipUnsubscribeReasonsViewModel membershipUnsubscribeReasonsViewModel);
}
