/*
 * Read-only list type whose sub-lists are views rather than copies. immutableSubList wraps the
 * list in an ImmutableSubList, which keeps the backing list and an offset and maps each index onto
 * the backing list. Slicing a view again builds a new view on the same backing list with the
 * offsets added, so views never nest.
 */
package app.collections.persistent;

import java.util.List;

public interface ImmutableList extends List, ImmutableCollection, aq.a_2 {
    /**
     * Default for any ImmutableList: builds a view over this list with no copying, so the view
     * reflects the elements of this list.
     */
    default ImmutableList immutableSubList(int fromIndex, int toIndex) {
        return new ImmutableSubList(this, fromIndex, toIndex);
    }

    /**
     * Window of fromIndex to toIndex over the backing list; get adds fromIndex to each requested
     * index.
     */
    final class ImmutableSubList extends Lp.c_2 implements ImmutableList {
        public final ImmutableList list;
        public final int fromIndex;
        public int size;
        public final int toIndex;

        public ImmutableSubList(ImmutableList list, int fromIndex, int toIndex) {
            this.list = list;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            // Called with the parent's size before size is stored, so the window is set against
            // the current length of the backing list.
            I0.d_2.c(fromIndex, toIndex, list.size());
            // Example: a window of 2 to 5 has size 3, and a window of 4 to 4 is empty with size 0.
            this.size = toIndex - fromIndex;
        }

        @Override
        public int a() {
            // Returns the size computed in the constructor; it is not recomputed from the backing
            // list.
            return this.size;
        }

        @Override
        public Object get(int i) {
            // Index is checked against the window's size, not the backing list's size, before the
            // offset is added.
            I0.d_2.a(i, this.size);
            return this.list.get(this.fromIndex + i);
        }

        @Override
        public ImmutableList immutableSubList(int fromIndex, int toIndex) {
            I0.d_2.c(fromIndex, toIndex, this.size);
            // Offsets are relative to this view but stored against the root list; a window of 2 to
            // 8 sliced again at 1 to 3 maps to indices 3 to 5 of the root.
            return new ImmutableSubList(this.list, this.fromIndex + fromIndex, this.fromIndex + toIndex);
        }

        @Override
        public List subList(int fromIndex, int toIndex) {
            // Plain subList also returns an immutable view, so callers never get a separately
            // mutable slice.
            return immutableSubList(fromIndex, toIndex);
        }

    }
}
