package databinding;

/**
 * androidx.databinding.DataBindingUtil under another name; ensureInitialized is the
 * getDefaultComponent call that the generated inflate methods make first.
 */
public class BindingUtil extends DataBindingUtil {

    protected BindingUtil() {
    }

    public static androidx.databinding.DataBindingComponent ensureInitialized() {
        return getDefaultComponent();
    }
}
