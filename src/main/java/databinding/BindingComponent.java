package databinding;

/** The data-binding component under the name the generated bindings use. */
public interface BindingComponent extends androidx.databinding.DataBindingComponent {
}
