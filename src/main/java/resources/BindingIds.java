package resources;

/**
 * The data-binding variable ids under the name the app.pharmacy.binding rows use; 41 is "item", as
 * in the app.ui.binding3 bindings.
 */
public final class BindingIds {
    public static final int item = 41;

    private BindingIds() {
    }
}
