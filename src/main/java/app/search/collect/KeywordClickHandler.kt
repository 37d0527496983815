/*
 * Holds one keyword response and, when invoked with no arguments, calls onClick with its keyword,
 * then type.
 */
package app.search.collect

import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity

class KeywordClickHandler(
    private val onClick: (String, String) -> Unit,
    private val response: RelateKeywordEntity.Response
) : () -> Unit {
    override fun invoke() {
        onClick(response.keyword, response.type)
    }
}
