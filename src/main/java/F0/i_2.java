/*
 * Iterator over a single element at a given index; next and previous both return it and move the
 * position passed to f.
 */
package F0;

public final class i_2 extends a_2 {
    public final Object c;

    public i_2(Object element, int index) {
        super(index, 1);
        this.c = element;
    }

    @Override
    public Object next() {
        b();
        f(d() + 1);
        return this.c;
    }

    @Override
    public Object previous() {
        c();
        f(d() - 1);
        return this.c;
    }
}
