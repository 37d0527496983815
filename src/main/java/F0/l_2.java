package F0;

public abstract class l_2 {
    public static final E0.e_2 b() {
        return j_2.c.a();
    }

    // Five-bit slot of the index at the given shift.
    public static final int a(int index, int shift) {
        return (index >> shift) & 31;
    }

    public static final Object[] c(Object element) {
        Object[] array = new Object[32];
        array[0] = element;
        return array;
    }

    // Index of the first element kept in the tail buffer.
    public static final int d(int size) {
        // Rounds size - 1 down to a multiple of 32: size 32 gives 0, size 33 gives 32.
        return (size - 1) & (-32);
    }
}
