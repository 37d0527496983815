package androidx.databinding;

/**
 * The binding component that the data-binding runtime hands to each binding. The data-binding
 * compiler normally writes this interface for each app; no binding adapter here needs an instance,
 * so it has no members.
 */
public interface DataBindingComponent {
}
