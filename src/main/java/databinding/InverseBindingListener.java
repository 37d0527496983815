package databinding;

/** androidx.databinding.InverseBindingListener under the name the generated bindings use. */
public interface InverseBindingListener extends androidx.databinding.InverseBindingListener {
}
