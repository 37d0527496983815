/*
 * Remote data contract in the same suspend form: each call takes a Continuation last and returns
 * either its result or the suspended marker.
 */
package datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface RemoteDataSource {

    @Nullable
    public Object fetchProfile(@NonNull Continuation continuation);

    @Nullable
    public Object fetchRecordById(@NonNull String id, @NonNull Continuation continuation);

    @Nullable
    public Object fetchRecords(@NonNull Continuation continuation);

    @Nullable
    public Object saveRecord(@NonNull String key, @NonNull String value, long time, @NonNull Continuation continuation);
}
