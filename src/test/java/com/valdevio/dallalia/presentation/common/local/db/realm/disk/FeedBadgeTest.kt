/*
 * Checks that the badge decision is stored outside each object: every assertion after a save uses
 * a fresh FeedBadge, so only data written by saveFeedData can explain its result. A save must
 * follow a checkFeedBadgeData call on the same instance, because it is given only the member id.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The community feed badge: shown for a member's feed until its latest id is stored, then only for a later feed. */
class FeedBadgeTest {
    @Test
    fun aStoredFeedHidesTheBadgeUntilALaterFeedArrives() {
        val badge = FeedBadge()
        assertTrue(badge.checkFeedBadgeData("member-1", "feed-1", "2024-05-01T10:00:00.000Z"))
        // Stores the feed that this instance last checked for member-1.
        badge.saveFeedData("member-1")

        assertFalse(FeedBadge().checkFeedBadgeData("member-1", "feed-1", "2024-05-01T10:00:00.000Z"))
        assertTrue(FeedBadge().checkFeedBadgeData("member-1", "feed-2", "2024-05-02T10:00:00.000Z"))
        // A feed earlier than the stored one, in both id and time, also hides the badge.
        assertFalse(FeedBadge().checkFeedBadgeData("member-1", "feed-0", "2024-04-30T10:00:00.000Z"))
    }

    @Test
    fun savingAgainReplacesTheMembersRecordAndLeavesOthersAlone() {
        val badge = FeedBadge()
        badge.checkFeedBadgeData("member-2", "feed-1", "2024-05-01T10:00:00.000Z")
        badge.saveFeedData("member-2")
        badge.checkFeedBadgeData("member-2", "feed-3", "2024-05-03T10:00:00.000Z")
        badge.saveFeedData("member-2")

        assertFalse(FeedBadge().checkFeedBadgeData("member-2", "feed-3", "2024-05-03T10:00:00.000Z"))
        assertTrue(FeedBadge().checkFeedBadgeData("member-3", "feed-3", "2024-05-03T10:00:00.000Z"))
        // A null member id gives false, even for a feed with no stored record.
        assertFalse(FeedBadge().checkFeedBadgeData(null, "feed-3", "2024-05-03T10:00:00.000Z"))
    }
}
