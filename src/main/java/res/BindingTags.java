package res;

/**
 * The data-binding variable ids of the prescription screens' bindings (app.binding) and the
 * whole-value change (_all). The data-binding compiler normally writes this table.
 */
public abstract class BindingTags {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int imageName = 2;
    public static final int imageUrl = 3;
    public static final int item = 4;
    public static final int loading = 5;
    public static final int memo = 6;
    public static final int viewModel = 7;
}
