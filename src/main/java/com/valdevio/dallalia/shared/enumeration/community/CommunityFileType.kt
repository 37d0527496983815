/*
 * Names three community file kinds: image, video and link.
 */
package com.valdevio.dallalia.shared.enumeration.community

enum class CommunityFileType {
    IMAGE,
    VIDEO,
    LINK
}
