package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lorralor.ui.LorraLorBindings;
import callback.ClickHandler;

import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity.Response.LorraLor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds a LorraLor's title into titleText and sends clicks on rootLayout to the listener.
 * Dirty bits: 1 is lorraLor, 2 is listener, 4 is a full rebind.
 */
public class LorraLorItemBinding extends LorraLorBinding implements ClickHandler.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts as all ones so that hasPendingBindings is true until the constructor's invalidateAll
     * narrows it to 4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final View.OnClickListener mCallback;

    public LorraLorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LorraLorItemBinding(DataBindingComponent bindingComponent, View root, Object[] items) {
        super(bindingComponent, root, 0, (ConstraintLayout) items[0], (TextView) items[1]);
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        // Callback id 1. onClick ignores the index because rootLayout is the only clickable
        // view.
        this.mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 alone marks a full rebind. executeBindings treats it as covering both the
            // title (mask 5) and the click listener.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 41 and 42 are the lorraLor and listener ids. Any other id returns false so the
        // caller knows nothing was set.
        if (41 == variableId) {
            this.setLorraLor((LorraLor) variable);
        } else {
            if (42 != variableId) {
                variableSet = false;
            } else {
                this.setListener((Function1) variable);
            }
        }

        return variableSet;
    }

    @Override
    public void setLorraLor(@Nullable LorraLor lorraLor) {
        this.lorraLor = lorraLor;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable Function1 listener) {
        this.listener = listener;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void onClick(int index, View view) {
        // Both fields are read at click time, so an item or listener set after binding is used
        // without waiting for a rebind. A null listener makes the click do nothing, but a null
        // lorraLor is still passed on.
        LorraLor way = this.lorraLor;
        Function1<LorraLor, Unit> listener = this.listener;
        if (listener != null) {
            Unit result = listener.invoke(way);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the lock before the fields are read, so a setter running
            // during this pass marks them dirty again and schedules another pass.
            this.mDirtyFlags = 0L;
        }

        LorraLor way = this.lorraLor;
        // Mask 5 is the lorraLor bit 1 plus the full-rebind bit 4. A listener-only change (bit
        // 2) skips the title, because the listener is read at click time.
        long temp = dirtyFlags & 5L;
        String title = null;
        if (temp != 0L) {
            if (way != null) {
                title = way.getTitle();
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The click listener is only attached on a full rebind, which the constructor always
            // requests.
            this.rootLayout.setOnClickListener(this.mCallback);
        }

        if (temp != 0L) {
            TextView titleView = this.titleText;
            // A null lorraLor passes a null title to bindShortTitle.
            LorraLorBindings.bindShortTitle(titleView, title);
        }
    }
}
