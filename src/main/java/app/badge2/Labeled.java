package app.badge2;

import java.util.List;

/**
 * getItems returns a raw List, so the element type goes unchecked.
 */
public interface Labeled {
    String getId();
    String getTitle();
    List getItems();
}
