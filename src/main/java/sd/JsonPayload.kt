package sd

/**
 * A request body of the government SAS API (app.network2.ApiService.fetchPage): the request
 * writes itself as the JSON text that the API takes.
 */
interface JsonPayload {
    fun toJson(): String
}
