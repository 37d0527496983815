package w2;

import androidx.databinding.InverseBindingListener;

/** androidx.databinding.InverseBindingListener under a short name: a = onChange. */
public interface g_2 extends InverseBindingListener {

    void a();

    @Override
    default void onChange() {
        a();
    }
}
