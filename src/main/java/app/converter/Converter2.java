package app.converter;

import app.request.EditTarget;

/**
 * Each implementation casts obj to its own input type; other types throw ClassCastException.
 */
public interface Converter2 {
    Object convert(Object obj, EditTarget editTarget);
}
