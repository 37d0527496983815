package app.binding;

/** androidx.databinding.DataBindingUtil under the name the generated bindings use. */
public class BindingUtil extends databinding.BindingUtil {

    protected BindingUtil() {
    }
}
