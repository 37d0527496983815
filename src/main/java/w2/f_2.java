package w2;

/** androidx.databinding.DataBindingUtil under a short name: g = getDefaultComponent. */
public class f_2 {

    protected f_2() {
    }

    public static androidx.databinding.DataBindingComponent g() {
        return androidx.databinding.DataBindingUtil.getDefaultComponent();
    }
}
