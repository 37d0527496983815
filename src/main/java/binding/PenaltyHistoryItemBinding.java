/*
 * Binds one PenaltyItem into the row's views through a dirty-flag cycle. setPenaltyItem or
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings later takes and
 * clears the flags under the lock, then writes the texts and the image, passing the date, cancel
 * label and profile image through PenaltyBindings helpers.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity;

import app.history.tabs.PenaltyBindings;
import app.hospital.review.BR;
import app.hospital.review.R;

/**
 * The binding of R.layout.penalty_item (one cancelled reception of the penalty history): the hospital,
 * the patient, the cancellation's day, its reason, its kind and the patient's profile image.
 * Dirty bits: 1 means penaltyItem was replaced, 2 is a full invalidate.
 */
public class PenaltyHistoryItemBinding extends PenaltyItemBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ConstraintLayout mboundView0;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.startGuideline, 7);
      viewsWithIds.put(R.id.endGuideline, 8);
   }

   public PenaltyHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings gathers the layout's 9 views into an array. Indices 7 and 8 are the two
      // guidelines, found by the ids in sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
   }

   public PenaltyHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (Guideline) bindings[7], (Guideline) bindings[8], (TextView) bindings[1],
            (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6]);
      // The flags start as all ones. invalidateAll at the end replaces them with 2, so the first
      // executeBindings binds whatever item is set by then.
      this.mDirtyFlags = -1L;
      this.mboundView0 = (ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);
      this.titleText.setTag(null);
      this.dateText.setTag(null);
      this.amountText.setTag(null);
      this.reasonText.setTag(null);
      this.statusText.setTag(null);
      this.icon.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Only the penaltyItem variable is accepted; false tells the caller that this binding lacks
      // any other variable.
      if (BR.penaltyItem != variableId) {
         return false;
      }
      this.setPenaltyItem((PenaltyHistoryEntity.Response.PenaltyItem) variable);
      return true;
   }

   @Override
   public void setPenaltyItem(PenaltyHistoryEntity.Response.PenaltyItem penaltyItem) {
      this.penaltyItem = penaltyItem;
      // OR-ing keeps a pending full invalidate: 2 becomes 3, and either bit passes the mask of 3
      // in executeBindings.
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(BR.penaltyItem);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Reading and clearing under the setters' lock means a set made during binding raises fresh
      // flags for the next pass.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      PenaltyHistoryEntity.Response.PenaltyItem item = this.penaltyItem;
      // With a null item nothing is written, so the views keep their previous content. A null type
      // reaches bindCancelLabel as an empty string.
      if ((dirtyFlags & 3L) != 0L && item != null) {
         this.titleText.setText(item.getHospitalTitle());
         this.amountText.setText(item.getUserName());
         this.reasonText.setText(item.getDenyReason());
         PenaltyBindings.bindFormattedText(this.dateText, item.getUpdatedAt());
         PenaltyBindings.bindCancelLabel(this.statusText, item.getType() == null ? "" : item.getType());
         PenaltyBindings.bindProfileImage(this.icon, item.getUserProfileImage(), item.getGender(), null);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      this.requestRebind();
   }
}
