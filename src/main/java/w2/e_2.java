package w2;

import androidx.databinding.DataBindingComponent;

/** The data-binding component under the name the generated bindings use. */
public interface e_2 extends DataBindingComponent {
}
