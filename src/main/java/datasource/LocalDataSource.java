/*
 * Local storage contract in Kotlin suspend-function form. Every method takes a Continuation last
 * and returns Object: either the result itself, or the coroutine suspended marker, in which case
 * the result is delivered later through the continuation.
 */
package datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

import java.util.Map;

public interface LocalDataSource {

    @Nullable
    public Object submitForm(@NonNull Map fields, @NonNull Continuation continuation);

    @Nullable
    public Object loadSettings(@NonNull Continuation continuation);

    @Nullable
    public Object fetchByKey(@NonNull String key, @NonNull Continuation continuation);

    @Nullable
    public Object updateStatus(@NonNull String id, int status, @NonNull Continuation continuation);

    @Nullable
    public Object clearCache(@NonNull Continuation continuation);

    @Nullable
    public Object deleteItem(@NonNull String id, int position, @NonNull Continuation continuation);
}
