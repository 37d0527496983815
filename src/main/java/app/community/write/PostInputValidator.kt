/*
 * Decides whether a post's title, content and category are all filled in.
 */
package app.community.write

class PostInputValidator {
    fun isValid(title: String, content: String, category: CommunityCategory?): Boolean {
        // isNotEmpty lets whitespace-only text pass.
        return title.isNotEmpty() && content.isNotEmpty() && category != null
    }
}
