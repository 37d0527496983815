package app.location2;

import java.util.Iterator;

/** Iterator that does not support {@code remove()}. */
public abstract class ReadOnlyIterator<E> implements Iterator<E> {
  /**
   * Final, so no subclass can make removal possible again.
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
