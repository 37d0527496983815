/*
 * Iterates over elements held partly in a root array structure, stepped by a k_2 iterator, and
 * partly in a separate tail array. next asks k_2 first and falls back to the tail; previous reads
 * the tail while d() exceeds d.e() and otherwise steps k_2 back.
 */
package F0;

public final class g_2 extends a_2 {
    public final Object[] c;
    public final k_2 d;

    public g_2(Object[] root, Object[] tail, int index, int size, int height) {
        super(index, size);
        this.c = tail;
        // Rounds size - 1 down to a multiple of 32, so size 70 gives 64 and size 64 gives 32.
        int tailOffset = l_2.d(size);
        this.d = new k_2(root, fq.k_2.i(index, tailOffset), tailOffset, height);
    }

    @Override
    public Object next() {
        b();
        if (this.d.hasNext()) {
            f(d() + 1);
            return this.d.next();
        }
        // Past the trie: continue in the tail buffer.
        Object[] buffer = this.c;
        int index = d();
        f(index + 1);
        return buffer[index - this.d.e()];
    }

    @Override
    public Object previous() {
        c();
        if (d() > this.d.e()) {
            Object[] buffer = this.c;
            f(d() - 1);
            return buffer[d() - this.d.e()];
        } else {
            f(d() - 1);
            return this.d.previous();
        }
    }
}
