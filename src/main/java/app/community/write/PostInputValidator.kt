package app.community.write

class PostInputValidator {
    /**
     * All three are required. A title or content of only spaces still counts as non-empty.
     */
    fun isValid(title: String, content: String, address: AddressInfo?): Boolean {
        return title.isNotEmpty() && content.isNotEmpty() && address != null
    }
}
