package app.location2;

import java.util.ListIterator;

/** List iterator that supports neither {@code set()} nor {@code add()}. */
public abstract class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
  /**
   * Both mutators are final and always throw; remove() already does so in ReadOnlyIterator.
   */
  @Override
  public final void set(E element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(E element) {
    throw new UnsupportedOperationException();
  }
}
