/*
 * Shows a Response as a row and forwards row clicks to a handler. Each setter stores its value,
 * sets its dirty bit under the lock and requests a rebind. executeBindings takes and clears the
 * bits; when the response bit or the full-rebind bit is set, it writes the name to titleText and
 * phgName, or a fallback string, to descriptionText with a matching color. The click listener is
 * attached only on a full rebind. It reads mResponse and mHandler at click time, so a handler
 * change needs no rebind to take effect.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity;

import callback.ClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ClickHandler.Listener so that ClickHandler can route the row's click back into onClick,
 * tagged with its source id.
 */
public class PrescriptionResponseBindingImpl extends PrescriptionResponseBinding implements ClickHandler.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the icon is listed; mapBindings places it at slot 3, and the root and the two bound
    // text views fill slots 0 to 2.
    sViewsWithIds.put(res.ViewIds.icon, 3);
  }

  public final ConstraintLayout mboundView0;

  public final View.OnClickListener mCallback1;

  public PrescriptionResponseBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PrescriptionResponseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.descriptionText.setTag(null);
    setRootTag(root);
    // Built once and reused by every rebind. It is assigned before invalidateAll so that it exists
    // by the first binding pass, which attaches it to the root.
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full rebind. The 0x5 tests below include it, so the texts are also
        // rewritten, and the click-listener step runs only for this bit.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // An id matching neither tag returns false and leaves the binding unchanged.
    if (res.BindingTags.item == variableId) {
      setResponse((PrescriptionMedicineEntity.Response) variable);
    }
    else if (res.BindingTags.handler == variableId) {
      setHandler((Function1) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setResponse(PrescriptionMedicineEntity.Response Response) {
    this.mResponse = Response;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(res.BindingTags.item);
    super.requestRebind();
  }

  @Override
  public void setHandler(Function1 Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // No step in executeBindings depends on 0x2 alone, since the handler is read only when a
      // click happens.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(res.BindingTags.handler);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PrescriptionMedicineEntity.Response Response = mResponse;
    java.lang.String phgNameGet_1 = null;
    java.lang.String nameGet_1 = null;
    int lengthAsInt_1 = 0;
    boolean castToBoolean_1 = false;
    int descriptionTextColor_1 = 0;

    // 0x5 means the response changed or a full rebind is pending; a handler-only change (0x2)
    // skips all text and color work.
    if ((dirtyFlags & 0x5L) != 0) {
      if(Response != null) {
        // read Response.phgName
        phgNameGet_1 = Response.getPhgName();
        // read Response.name
        nameGet_1 = Response.getName();
      }

      // read Response.phgName.length()
      lengthAsInt_1 = phgNameGet_1 != null ? phgNameGet_1.length() : 0;

      // read Response.phgName.length() > 0
      castToBoolean_1 = (lengthAsInt_1) > (0);
      if((dirtyFlags & 0x5L) != 0) {
        if(castToBoolean_1) {
            dirtyFlags |= 0x50L;
        }
        else {
            dirtyFlags |= 0x28L;
        }
      }
      // Example: a null or empty phgName has length 0, so castToBoolean_1 is false and the
      // empty-name color is loaded; "A" has length 1 and picks the phgName color.
      descriptionTextColor_1 = ViewDataBinding.getColorFromResource(this.descriptionText,
          castToBoolean_1 ? design.ColorRes.phgNameColor : design.ColorRes.emptyPhgNameColor);
    }

    java.lang.String phgNameGetPrescriptionResponseBindingImpl_1 = null;

    // Guarded by the same 0x5 test as the text writes, so the fallback string resource is read
    // only when descriptionText is about to be updated.
    if ((dirtyFlags & 0x5L) != 0) {
      // a blank phgName falls back to a string resource
      phgNameGetPrescriptionResponseBindingImpl_1 = ((castToBoolean_1) ? (phgNameGet_1) : (this.descriptionText.getResources().getString(res.StringIds.emptyPhgName)));
    }

    // Runs for the constructor's invalidateAll or any later invalidateAll; setting a response or a
    // handler does not reattach the listener.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, nameGet_1);
      TextViewBindingAdapter.setText(this.descriptionText, phgNameGetPrescriptionResponseBindingImpl_1);
      // The color is applied with every text update, so a row whose phgName goes from empty to
      // filled, or back, switches color together with its text.
      this.descriptionText.setTextColor(descriptionTextColor_1);
    }
  }

  // 0x1: response changed, 0x2: handler changed, 0x4: rebind everything
  public long dirtyFlags = 0xffffffffffffffffL;

  /**
   * Reads both variables at click time, so the newest response and handler are used even if no
   * rebind has run since they were set. A null response is still passed to the handler.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    boolean handlerJavaLangObjectNull = false;
    PrescriptionMedicineEntity.Response response = mResponse;
    Function1 handler = mHandler;

    handlerJavaLangObjectNull = (handler) != (null);
    if (handlerJavaLangObjectNull) {
      // The handler's return value is cast to Unit, so a handler that returns another non-null
      // type throws ClassCastException here.
      Unit result = (Unit) handler.invoke(response);
    }
  }
}
