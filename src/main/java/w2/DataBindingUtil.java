package w2;

/** androidx.databinding.DataBindingUtil under the name the generated bindings use (members as f_2, and getDefaultComponent under its own name). */
public class DataBindingUtil extends f_2 {

    protected DataBindingUtil() {
    }

    public static androidx.databinding.DataBindingComponent getDefaultComponent() {
        return g();
    }
}
