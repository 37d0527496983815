/*
 * Abstract binding for the user_card layout. It exposes a name text, a profile image and the card
 * layout, and declares a WrappingUser variable and a Function1 click callback whose setters
 * subclasses implement.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser;

// 유저 카드 바인딩
public abstract class UserCardBinding extends ViewDataBinding {

    public WrappingUser user;
    /**
     * A raw Function1, so the callback's argument type is not checked at compile time.
     */
    public kotlin.jvm.functions.Function1 onCardClick;

    @NonNull public final TextView nameText;
    @NonNull public final ImageView profileImage;
    @NonNull public final ConstraintLayout cardLayout;

    public UserCardBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                              TextView nameText, ImageView profileImage, ConstraintLayout cardLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.profileImage = profileImage;
        this.cardLayout = cardLayout;
    }

    /**
     * Delegates with a null binding component.
     */
    public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Adds the view to root only when attachToRoot is true. When it is false, root still supplies
     * layout params and the caller adds the view.
     */
    public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<UserCardBinding>inflateInternal(inflater, R.layout.user_card, root, attachToRoot, bindingComponent);
    }

    public abstract void setUser(WrappingUser user);

    public abstract void setOnCardClick(kotlin.jvm.functions.Function1 onCardClick);
}
