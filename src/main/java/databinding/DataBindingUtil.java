package databinding;

/** androidx.databinding.DataBindingUtil under the name the generated bindings use. */
public class DataBindingUtil {

    protected DataBindingUtil() {
    }

    public static androidx.databinding.DataBindingComponent getDefaultComponent() {
        return androidx.databinding.DataBindingUtil.getDefaultComponent();
    }
}
