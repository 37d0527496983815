package app.pharmacy.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import databinding.ViewDataBinding;

/**
 * Tracks pending changes in mDirtyFlags. Bit 0x1 means the item was set and 0x2 means a full
 * rebind. executeBindings() recomputes every view whenever either bit is set.
 */
public class DrugStoreItemBindingImpl extends DrugStoreItemBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // These views have ids but no binding expressions. They take slots 10 and 11 of the bindings
    // array, after the tagged views in slots 0 to 9.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.valdevio.dallalia.R.id.icon, 10);
    sViewsWithIds.put(com.valdevio.dallalia.R.id.divider, 11);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.view.View firstDivider;

  @NonNull
  public final android.widget.Space secondSpacer;

  /**
   * Starts with every bit set, so the first executeBindings() treats all inputs as changed and also reads use2D.
   */
  public long mDirtyFlags = -1L;

  public DrugStoreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // 12 is the size of the bindings array, indices 0 to 11, and must cover the largest index used
    // below.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
  }

  public DrugStoreItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because no observable field is tracked, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.Space) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[11]
        );
    this.firstIcon.setTag(null);
    this.secondIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstDivider = (android.view.View) bindings[8];
    this.firstDivider.setTag(null);
    this.secondSpacer = (android.widget.Space) bindings[9];
    this.secondSpacer.setTag(null);
    this.spacer.setTag(null);
    this.addressText.setTag(null);
    this.titleText.setTag(null);
    this.locationText.setTag(null);
    this.scheduleText.setTag(null);
    setRootTag(root);
    // Requests a full rebind at the end of construction so the views are set even before any item
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, which drops a pending 0x1. That is harmless: 0x2 alone
      // passes every 0x3 check in executeBindings().
      mDirtyFlags = 2L;
    }
    F();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any change is pending, including the initial all-bits value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (resources.BindingIds.item == variableId) {
      // Throws ClassCastException if something other than a DrugStoreEntity.Response is passed
      // under the item id.
      setItem((com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity.Response) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity.Response Item) {
    // The field is written before the flag, so a executeBindings() that sees the flag also sees the new item.
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(resources.BindingIds.item);
    super.F();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock. A setItem arriving while executeBindings() runs sets its
      // bit again and is picked up by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean allDay = false;
    com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response currentLocation = null;
    java.lang.String title = null;
    java.lang.String address = null;
    int firstIconVisibility = 0;
    int secondIconVisibility = 0;
    // A local copy keeps every value in this pass from one item, even if setItem runs meanwhile.
    com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity.Response item = this.item;
    int dividerVisibility = 0;
    boolean useAutoFac = false;
    java.util.List<com.valdevio.dallalia.shared.model.day.DayOfWeekEntity.Response> schedule = null;
    boolean isLastItem = false;
    boolean booleanUse2DItemCurrentIsUseAutoFac = false;
    boolean isUse2D = false;
    boolean holiday = false;
    com.valdevio.dallalia.domain.entity.hospital.PositionEntity.Response position = null;
    int spacerVisibility = 0;
    int secondSpacerVisibility = 0;

    // With a null item, booleans stay false and strings stay null. The icons and spacer go GONE,
    // the divider shows, and the texts get null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.allDay
          allDay = item.getAllDay();
          // read item.currentLocation
          currentLocation = item.getCurrentLocation();
          // read item.title
          title = item.getTitle();
          // read item.address
          address = item.getAddress();
          // read item.useAutoFac
          useAutoFac = item.isUseAutoFac();
          // read item.schedule
          schedule = item.getSchedule();
          // read item.isLastItem
          isLastItem = item.isLastItem();
          // read item.holiday
          holiday = item.getHoliday();
          // read item.position
          position = item.getPosition();
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(allDay) {
                // The branch bits from 0x4 to 0x8000 record which side each condition took. Only
                // 0x4 is read later.
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
            }
        else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
            }
      }


        // read item.allDay ? View.VISIBLE : View.GONE
        firstIconVisibility = ((allDay) ? (View.VISIBLE) : (View.GONE));
      if((dirtyFlags & 0x3L) != 0) {
        if(useAutoFac) {
                dirtyFlags |= 0x2000L;
            }
        else {
                dirtyFlags |= 0x1000L;
            }
      }


        // read item.useAutoFac ? View.VISIBLE : View.GONE
        secondIconVisibility = ((useAutoFac) ? (View.VISIBLE) : (View.GONE));
      if((dirtyFlags & 0x3L) != 0) {
        if(isLastItem) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x20L;
            }
        else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x10L;
            }
      }


        // read item.isLastItem ? View.GONE : View.VISIBLE
        dividerVisibility = ((isLastItem) ? (View.GONE) : (View.VISIBLE));

        // read item.isLastItem ? View.VISIBLE : View.GONE
        secondSpacerVisibility = ((isLastItem) ? (View.VISIBLE) : (View.GONE));
    }

      if((dirtyFlags & 0x3L) != 0) {

          // allDay forces useAutoFac to true only after secondIconVisibility was taken from the
          // item's own value. Moving this earlier would show the second icon for every all-day
          // store.
          if(allDay) {

                  // read item.allDay ? true : item.useAutoFac
                  useAutoFac = true;
              }
        if((dirtyFlags & 0x3L) != 0) {
          if(useAutoFac) {
                  dirtyFlags |= 0x8L;
              }
          else {
                  dirtyFlags |= 0x4L;
              }
        }
      }
      // use2D is read only when both allDay and useAutoFac are false. Otherwise isUse2D stays
      // false and does not affect the result.
      if (((dirtyFlags & 0x4L) != 0)) {

          if (item != null) {
            // read item.use2D
            isUse2D = item.isUse2D();
          }
      }
      if ((dirtyFlags & 0x3L) != 0) {

          // read (item.allDay ? true : item.useAutoFac) ? true : item.use2D
          booleanUse2DItemCurrentIsUseAutoFac = ((useAutoFac) ? (true) : (isUse2D));
      if((dirtyFlags & 0x3L) != 0) {
        if(booleanUse2DItemCurrentIsUseAutoFac) {
                dirtyFlags |= 0x8000L;
            }
        else {
                dirtyFlags |= 0x4000L;
            }
      }


        // read booleanUse2DItemCurrentIsUseAutoFac ? View.VISIBLE : View.GONE
        spacerVisibility = ((booleanUse2DItemCurrentIsUseAutoFac) ? (View.VISIBLE) : (View.GONE));
      }
    if ((dirtyFlags & 0x3L) != 0) {

      this.firstIcon.setVisibility(firstIconVisibility);
      this.secondIcon.setVisibility(secondIconVisibility);
      // For the last item the divider is GONE and secondSpacer is VISIBLE; every other row gets
      // the reverse.
      this.firstDivider.setVisibility(dividerVisibility);
      this.secondSpacer.setVisibility(secondSpacerVisibility);
      this.spacer.setVisibility(spacerVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
      app.ui.binding.ViewBindings.setDistanceText(this.locationText, position, currentLocation);
      app.ui.binding.ViewBindings.setScheduleText(this.scheduleText, schedule, holiday);
    }
  }
}
