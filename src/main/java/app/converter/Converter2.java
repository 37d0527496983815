package app.converter;

import app.request.EditTarget;

/**
 * Each implementation casts obj to its own input type; other types throw ClassCastException.
 */
public interface Converter2 {
    Object convert(Object obj, EditTarget editTarget);

    /**
     * A typed converter: eat returns null for data that it does not take.
     */
    interface Factory<T, V> {
        V eat(T data, EditTarget target);
    }
}
