package event

/**
 * Whether there is an app event the user has not seen (the badge on the event entry). The answer
 * comes untyped from the data source, so callers cast it.
 */
interface DdocdocEventRepository {
    suspend fun fetch(): Any?
}
