/*
 * Shows a WrappingUser's name in a card and forwards clicks on the card root to a Kotlin callback.
 * setUser and setOnCardClick each store their value, set bit 0x1 or 0x2, notify id 41 or 42 and
 * request a rebind; setVariable routes those same ids to them. A ClickHandler built from this
 * binding and 1 is attached to the container on the initial pass, marked by bit 0x4. onClick reads
 * the current user and callback at click time. executeBindings takes and clears the flags under
 * the lock, then sets the name text when the user bit or the initial bit is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser;

import callback.ClickHandler;
import app.di.ResourceIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UserItemBinding extends UserCardBinding implements ClickHandler.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View.OnClickListener clickListener;

    // bit 0x1: user, bit 0x2: userAction, bit 0x4: initial binding
    public long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Ids fill slots 2 and 3; slot 0 is the root, and slot 1 has no entry here.
        viewsWithIds.put(ResourceIds.id2131298407, 2);
        viewsWithIds.put(ResourceIds.id2131298406, 3);
    }

    public UserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[3], (ConstraintLayout) bindings[2]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener is already set when the first pass
        // attaches it.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setUser((WrappingUser) variable);
        } else if (42 == variableId) {
            // The cast checks only that the value is a Function1; its type arguments are not
            // checked at runtime.
            setOnCardClick((Function1<? super WrappingUser, Unit>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable WrappingUser user) {
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    
    @Override
    public void setOnCardClick(@Nullable Function1 UserAction) {
        this.onCardClick = UserAction;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // This method will be called when container is clicked.
        WrappingUser user = this.user;
        // Both values are read at click time, not bind time, so a click sees the latest setters
        // even before a rebind has run.
        Function1<? super WrappingUser, Unit> userAction = this.onCardClick;
        // With no callback set, a click does nothing; a null user is passed to the callback as it
        // is.
        if (userAction != null) {
            Unit unitResult = userAction.invoke(user);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        String userName = null;

        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        WrappingUser user = this.user;

        // Mask 0x5 is user (0x1) plus initial (0x4). A callback-only change (0x2) skips this,
        // because the callback is read at click time.
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            if (user != null) {
                userName = user.getName();
            }
        }

        // The listener is set only on the initial pass; later passes leave it in place.
        if ((dirtyFlagsLocal & 0x4L) != 0) {
            container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlagsLocal & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userName);
        }
    }
}
