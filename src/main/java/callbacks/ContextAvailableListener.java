package callbacks;

/**
 * The activity's context-available callback (androidx.activity.contextaware), under the name that
 * the injecting bases import.
 */
public interface ContextAvailableListener extends androidx.activity.contextaware.OnContextAvailableListener {
}
