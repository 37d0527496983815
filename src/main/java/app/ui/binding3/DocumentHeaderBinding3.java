/*
 * Binds a document header whose only view is the root TextView, which shows the header's createdAt
 * string. setHeader stores the header, sets bit 0x1 and requests a refresh, and w sets bit 0x2 for
 * the full pass. k copies and clears the flags, then writes the text when either bit is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

import w2.ViewDataBinding;

public class DocumentHeaderBinding3 extends DocumentHeaderBinding2 {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 with every bit set; w then narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // No ids are mapped, so the one-slot array holds only the root, which the constructor uses as
    // titleView.
    sViewsWithIds = null;
  }

  public DocumentHeaderBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public DocumentHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[0]
        );
    this.titleView.setTag(null);
    K(root);
    w();
  }

  @Override
  public boolean B(int localFieldId, Object object, int mask) {
    return false;
  }

  @Override
  public boolean M(int variableId, Object variable) {
    // Only id 26 is accepted, and its value must be a DocumentItem.Header or null; any other id
    // returns false.
    boolean variableSet = true;
    if (26 == variableId) {
      setHeader((DocumentItem.Header) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHeader(DocumentItem.Header Header) {
    this.header = Header;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(26);
    super.F();
  }

  @Override
  public void k() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DocumentItem.Header headerValue = header;
    java.lang.String headerCreatedAt = null;

    // Mask 0x3 covers both a header change and the full pass. With a null header, headerCreatedAt
    // stays null and null is passed to setText.
    if ((dirtyFlags & 0x3L) != 0) {



        if (headerValue != null) {
            // read header.createdAt
            headerCreatedAt = headerValue.getCreatedAt();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleView, headerCreatedAt);
    }
  }

  @Override
  public boolean u() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void w() {
    synchronized(this) {
      // Replaces every bit with 0x2, so the next k rewrites the title from the current header.
      mDirtyFlags = 0x2L;
    }
    F();
  }
}
