package w2;

/** androidx.databinding.DataBindingUtil under the name the generated bindings use (members as f_2). */
public class DataBindingUtil extends f_2 {

    protected DataBindingUtil() {
    }
}
