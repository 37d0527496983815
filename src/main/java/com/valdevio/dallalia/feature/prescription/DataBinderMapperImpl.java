/*
 * Resolves data binding for six prescription layouts. A resource id is first turned into a case
 * number from 1 to 6 through layoutIds. b then requires the root view's tag to equal
 * "layout/<layout name>_0" for that case and builds the paired binding. d turns a tag back into
 * the resource id using LayoutTagLookup. a lists one further mapper, and c rejects untagged views
 * but otherwise returns null because its switch has no cases.
 */
package com.valdevio.dallalia.feature.prescription;

import prescriptionlayout.LayoutIds;

import app.binding.MedicineItemBindingImpl;
import app.binding.PictogramBindingImpl;
import app.binding.PrescriptionDetailBindingImpl;
import app.binding.PrescriptionGuideBindingImpl;
import app.binding.PrescriptionResponseBindingImpl;
import app.binding.ScreenBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import w2.d_2;
import w2.e_2;
import w2.n_2;

public class DataBinderMapperImpl extends d_2 {
  /**
   * Case numbers follow the order of this block and start at 1, because SparseIntArray.get yields
   * 0 for ids never put. Any renumbering must be mirrored in the switch of b.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(LayoutIds.fragment_prescription_management, 1);
    layoutIds.put(LayoutIds.item_medicine_guide, 2);
    layoutIds.put(LayoutIds.item_preceription_medicine, 3);
    layoutIds.put(LayoutIds.item_prescription_management, 4);
    layoutIds.put(LayoutIds.item_prescription_user_filter, 5);
    layoutIds.put(LayoutIds.item_warning_text, 6);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> a() {
    // Lists the other mappers, from the base adapters module (core_design's mapper is not in the
    // build: none of its bindings is).
    ArrayList<androidx.databinding.DataBinderMapper>result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding b(e_2 component, View view, int layoutId) {
    // Example: item_warning_text yields 6. With the tag "layout/item_warning_text_0", a
    // PictogramBindingImpl is built; any other tag throws an IllegalArgumentException naming
    // item_warning_text.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout listed here must carry a tag, so an untagged view is an error rather than a
      // fall-through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_prescription_management_0".equals(tag)) {
            return new ScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prescription_management is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/item_medicine_guide_0".equals(tag)) {
            return new PrescriptionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medicine_guide is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/item_preceription_medicine_0".equals(tag)) {
            return new PrescriptionResponseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preceription_medicine is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_prescription_management_0".equals(tag)) {
            return new PrescriptionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prescription_management is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_prescription_user_filter_0".equals(tag)) {
            return new MedicineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prescription_user_filter is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_warning_text_0".equals(tag)) {
            return new PictogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_warning_text is invalid. Received: " + tag);
        }
      }
    }
    // Only ids absent from layoutIds get here, since each of the six cases returns or throws.
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding c(e_2 component, View[] views, int layoutId) {
    // Checking first keeps views[0] from throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases, so a registered layout with a tagged first view still gets null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int d(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here loads LayoutTagLookup and runs its static block. A tag absent from the
    // map gives 0.
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public abstract static class LayoutTagLookup {
    /**
     * Must hold exactly the strings that b compares, one for each layout in layoutIds, or d and b
     * will disagree.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(6);

    static {
      layoutTags.put("layout/fragment_prescription_management_0", LayoutIds.fragment_prescription_management);
      layoutTags.put("layout/item_medicine_guide_0", LayoutIds.item_medicine_guide);
      layoutTags.put("layout/item_preceription_medicine_0", LayoutIds.item_preceription_medicine);
      layoutTags.put("layout/item_prescription_management_0", LayoutIds.item_prescription_management);
      layoutTags.put("layout/item_prescription_user_filter_0", LayoutIds.item_prescription_user_filter);
      layoutTags.put("layout/item_warning_text_0", LayoutIds.item_warning_text);
    }
  }
}
