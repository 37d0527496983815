/*
 * Bidirectional iterator over the slots of one Object array, built on a_2 with a start index and
 * size. next reads the slot at d() and then passes d() + 1 to f; previous passes d() - 1 to f
 * first and then reads at the new d().
 */
package F0;

import java.util.NoSuchElementException;

public final class c_2 extends a_2 {
    public final Object[] c;

    public c_2(Object[] buffer, int index, int size) {
        super(index, size);
        this.c = buffer;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object[] buffer = this.c;
        int index = d();
        f(index + 1);
        return buffer[index];
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        Object[] buffer = this.c;
        f(d() - 1);
        return buffer[d()];
    }
}
