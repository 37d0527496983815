/*
 * Abstract data binding base for the labelTriple layout, which holds three labels and has no
 * variables. The inflate overloads build the layout through inflateInternal, with either a null
 * binding component or a given one, and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class LabelTripleBinding extends ViewDataBinding {
   public final TextView firstLabel;
   public final TextView secondLabel;
   public final TextView thirdLabel;

   public LabelTripleBinding(Object bindingComponent, View root, int localFieldCount, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
      super(bindingComponent, root, localFieldCount);
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
   }

   public static LabelTripleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The default component is read but not used; null is what reaches inflateInternal.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, parent, attachToParent, null);
   }

   public static LabelTripleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (LabelTripleBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.labelTriple, parent, attachToParent, bindingComponent);
   }
}
