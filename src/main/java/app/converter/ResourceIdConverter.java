/*
 * Turns a numeric resource id into an android.resource URI under the app's package, or null when
 * the id names no resource in the target's context.
 */
package app.converter;

import app.request.EditTarget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public final class ResourceIdConverter implements Converter2 {
    @Override
    public Object convert(Object obj, EditTarget editTarget) {
        return toResourceUri(((Number) obj).intValue(), editTarget);
    }

    public final boolean hasResource(int i, Context context) {
        boolean z;
        try {
            // An unknown id makes getResourceEntryName throw NotFoundException, caught below as
            // false.
            if (context.getResources().getResourceEntryName(i) != null) {
                z = true;
            } else {
                z = false;
            }
            return z;
        } catch (Resources.NotFoundException unused) {
            return false;
        }
    }

    // Returns null when the id does not name an existing resource.
    public Uri toResourceUri(int i, EditTarget editTarget) {
        if (!hasResource(i, editTarget.getContext())) {
            return null;
        }
        return Uri.parse("android.resource://" + editTarget.getContext().getPackageName() + "/" + i);
    }
}
