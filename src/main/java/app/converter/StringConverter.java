/*
 * Parses a string into a Uri with Uri.parse, ignoring the edit target; non-String input fails the
 * cast.
 */
package app.converter;

import app.request.EditTarget;

import android.net.Uri;

public final class StringConverter implements Converter2 {
    @Override
    public Object convert(Object obj, EditTarget editTarget) {
        return toUri((String) obj, editTarget);
    }

    public Uri toUri(String str, EditTarget editTarget) {
        return Uri.parse(str);
    }
}
