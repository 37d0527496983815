package app.databinding;

/** androidx.databinding.DataBindingUtil under the name the generated bindings use. */
public class DataBindingUtil extends databinding.DataBindingUtil {

    protected DataBindingUtil() {
    }
}
