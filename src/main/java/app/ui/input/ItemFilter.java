/*
 * Interface pairing a test on an item list with publishing items to an ItemSink.
 */
package app.ui.input;

import java.util.List;

public interface ItemFilter {
    boolean accepts(List items);
    void publish(ItemSink sink, List items);
}
