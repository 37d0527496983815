/*
 * Resolves data binding for four layouts. layoutIds gives each resource id a case number from 1 to
 * 4. b checks the root view's tag string and builds the binding class paired with that case. d
 * maps a tag back to its resource id through LayoutTagLookup. a returns the same two mappers that
 * the medical feature lists, and c returns null after its tag check because its switch is empty.
 */
package com.valdevio.dallalia.feature.medicalRecord;

import binding.ActionButtonsDataBinding;
import binding.PenaltyHistoryItemBinding;
import binding.QuestionnaireDataBinding;
import binding.TabPagerDataBinding;

import recordlayout.ReviewLayoutIds;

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
   * The initial capacity of 4 matches the four entries below. A resource id that is never put here
   * reads back as 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(ReviewLayoutIds.bottom_sheet_payment_fail, 1);
    layoutIds.put(ReviewLayoutIds.fragment_feature_penalty, 2);
    layoutIds.put(ReviewLayoutIds.fragment_feature_penalty_list, 3);
    layoutIds.put(ReviewLayoutIds.item_feature_penalty_history, 4);
  }

  @Override
  public List<d_2> a() {
    ArrayList<d_2>result = new ArrayList<d_2>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valdevio.dallalia.core_design.DataBinderMapperImpl());
    return result;
  }

  @Override
  public n_2 b(e_2 component, View view, int layoutId) {
    // Example: fragment_feature_penalty_list maps to 3. The tag must then be
    // "layout/fragment_feature_penalty_list_0", and a QuestionnaireDataBinding is returned.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged view fails with RuntimeException. This is distinct from the
      // IllegalArgumentException thrown below for a tag that names another layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/bottom_sheet_payment_fail_0".equals(tag)) {
            return new ActionButtonsDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_payment_fail is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_feature_penalty_0".equals(tag)) {
            return new TabPagerDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feature_penalty is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_feature_penalty_list_0".equals(tag)) {
            return new QuestionnaireDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feature_penalty_list is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_feature_penalty_history_0".equals(tag)) {
            return new PenaltyHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feature_penalty_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any id outside layoutIds, which reads as case 0.
    return null;
  }

  @Override
  public n_2 c(e_2 component, View[] views, int layoutId) {
    // Null or empty arrays return here, before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int d(String tag) {
    // A null tag returns 0 up front, the same result as a tag that is not registered.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public abstract static class LayoutTagLookup {
    /**
     * The keys are the same tag strings that b compares against. Adding a layout means updating
     * layoutIds, the switch in b and this map together.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(4);

    static {
      layoutTags.put("layout/bottom_sheet_payment_fail_0", ReviewLayoutIds.bottom_sheet_payment_fail);
      layoutTags.put("layout/fragment_feature_penalty_0", ReviewLayoutIds.fragment_feature_penalty);
      layoutTags.put("layout/fragment_feature_penalty_list_0", ReviewLayoutIds.fragment_feature_penalty_list);
      layoutTags.put("layout/item_feature_penalty_history_0", ReviewLayoutIds.item_feature_penalty_history);
    }
  }
}
