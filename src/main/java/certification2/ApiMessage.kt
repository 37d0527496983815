package certification2

import sd.JsonPayload

/**
 * The SAS requests of this package (quick verification, infant inquiry, PDF download, relation
 * link): each is a [JsonPayload] that writes itself to JSON.
 */
interface ApiMessage : JsonPayload
