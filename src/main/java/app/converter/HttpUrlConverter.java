/*
 * Converts an OkHttp HttpUrl to its string form through toString; the edit target is not used.
 */
package app.converter;

import app.request.EditTarget;

import okhttp3.HttpUrl;

public final class HttpUrlConverter implements Converter2 {
    @Override
    public Object convert(Object obj, EditTarget editTarget) {
        return toStringUrl((HttpUrl) obj, editTarget);
    }

    public String toStringUrl(HttpUrl httpUrl, EditTarget editTarget) {
        return httpUrl.toString();
    }
}
