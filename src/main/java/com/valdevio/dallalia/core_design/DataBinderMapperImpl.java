/*
 * Turns layout tags and resource ids into binding objects for five design-system layouts.
 * getLayoutId looks a tag string up in LayoutTagIds.tagToLayoutId. getDataBinder maps a resource
 * id through layoutIds to an index from 1 to 5, checks the root view's tag, and constructs the
 * matching binding class. The two static tables and the switch must be kept in step when a layout
 * is added. collectDependencies lists the data binding library's base-adapters mapper as a further
 * mapper.
 */
package com.valdevio.dallalia.core_design;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p4.ResourceIds;

import t4.DdsButtonBinding;
import t4.MultiLineInputFieldBinding;
import t4.SelectFieldBinding;
import t4.SingleLineInputFieldBinding;
import t4.UnderLineInputFieldBinding;

import w2.ViewDataBinding;

// Maps layout resource ids to the local binding index used in getDataBinder.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get yields 0 for a missing key, and getDataBinder
   * treats 0 as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(ResourceIds.layout_dds_multi_line_input_field, 1);
    layoutIds.put(ResourceIds.layout_dds_select_field, 2);
    layoutIds.put(ResourceIds.layout_dds_single_line_input_field, 3);
    layoutIds.put(ResourceIds.layout_dds_under_line_input_field, 4);
    layoutIds.put(ResourceIds.layout_drawable_dds_button, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> ret = new ArrayList<>(1);
    // Each call builds a new list holding one new base-adapters mapper.
    ret.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return ret;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The select field resource id gives 2; any unlisted id gives 0 and falls through to return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless view throws instead of returning null, since the layout is known but its tag
      // cannot be checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the _0 suffix; any other tag throws
          // IllegalArgumentException naming the value received.
          if("layout/layout_dds_multi_line_input_field_0".equals(tag)) {
            return new MultiLineInputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dds_multi_line_input_field is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/layout_dds_select_field_0".equals(tag)) {
            return new SelectFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dds_select_field is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/layout_dds_single_line_input_field_0".equals(tag)) {
            return new SingleLineInputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dds_single_line_input_field is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_dds_under_line_input_field_0".equals(tag)) {
            return new UnderLineInputFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_dds_under_line_input_field is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/layout_drawable_dds_button_0".equals(tag)) {
            return new DdsButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawable_dds_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // In the multi-view variant, a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; once it is present, every path in this method
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for unknown tags.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    // An unknown tag gives a null Integer, which is mapped to 0 here rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static abstract class LayoutTagIds {
    /**
     * Keys are the full root tags checked in getDataBinder, each mapped back to its layout
     * resource id.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(5);

    static {
      tagToLayoutId.put("layout/layout_dds_multi_line_input_field_0", ResourceIds.layout_dds_multi_line_input_field);
      tagToLayoutId.put("layout/layout_dds_select_field_0", ResourceIds.layout_dds_select_field);
      tagToLayoutId.put("layout/layout_dds_single_line_input_field_0", ResourceIds.layout_dds_single_line_input_field);
      tagToLayoutId.put("layout/layout_dds_under_line_input_field_0", ResourceIds.layout_dds_under_line_input_field);
      tagToLayoutId.put("layout/layout_drawable_dds_button_0", ResourceIds.layout_drawable_dds_button);
    }
  }
}
