/*
 * Decides whether to show a new-feed badge for a family member by comparing an incoming feed with
 * the last one saved for that member. checkFeedBadgeData records the incoming feed id and
 * timestamp in fields and returns the verdict. saveFeedData later writes those fields into the
 * member's FeedBadgeRealm row, creating it or updating it. The check must therefore run before the
 * save on the same instance.
 */
package com.valdevio.dallalia.presentation.common.local.db.realm.disk

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.FeedBadgeRealm
import io.realm.Realm
import org.joda.time.DateTime

class FeedBadge {
	/**
	 * These fields pass the feed data from checkFeedBadgeData to saveFeedData; they are null until
	 * a check has run.
	 */
	private var feedId: String? = null
	private var feedTimeStamp: String? = null
	private fun createRealmObject(realm: Realm, familyMemberId: String?, feedId: String?, feedTimeStamp: String?) {
		realm.executeTransaction {
			val feedBadgeRealm = realm.createObject(FeedBadgeRealm::class.java)
			feedBadgeRealm.familyMemberId = familyMemberId
			feedBadgeRealm.feedId = feedId
			feedBadgeRealm.feedTimeStamp = feedTimeStamp
		}
	}

	private fun modifyRealmData(realm: Realm, result: FeedBadgeRealm, familyMemberId: String?, feedId: String?, feedTimeStamp: String?) {
		realm.executeTransaction {
			result.familyMemberId = familyMemberId
			result.feedId = feedId
			result.feedTimeStamp = feedTimeStamp
		}
	}

	/**
	 * Returns true when the member has no saved row, or when the feed id differs and the incoming
	 * time is later than the saved one. It returns false when any argument is null or the ids
	 * match.
	 */
	fun checkFeedBadgeData(familyMemberId: String?, feedId: String?, feedTimeStamp: String?): Boolean {
		val realm = Realm.getInstance(RealmConfig.realmConfig)
		try {
		this.feedId = feedId
		this.feedTimeStamp = feedTimeStamp
		if (familyMemberId != null && feedId != null && feedTimeStamp != null) {
			val result = realm.where(FeedBadgeRealm::class.java).equalTo("familyMemberId", familyMemberId).findFirst()
			if (result == null)
				return true
			else if (!result.feedId.equals(feedId)) {//로컬 feedId와 불러온 feed아이디와 다른 경우
				// Both strings are parsed as ISO timestamps by Joda; an incoming time one hour
				// after the saved one gives true, and an equal or earlier time gives false.
				val localTimeStamp = DateTime(feedTimeStamp)
				val realTimeStamp = DateTime(result.feedTimeStamp)
				val isAfter = localTimeStamp.isAfter(realTimeStamp)
				return isAfter
			} else
				return false
		} else {
			return false
		}
		} finally {
			realm.close()
		}
	}

	/**
	 * Looks the row up by member id and writes the cached feed fields, so it saves whatever the
	 * last check recorded.
	 */
	fun saveFeedData(familyMemberId: String?) {
		val realm = Realm.getInstance(RealmConfig.realmConfig)
		val result = realm.where(FeedBadgeRealm::class.java).equalTo("familyMemberId", familyMemberId).findFirst()
		if (result == null)
			createRealmObject(realm = realm, familyMemberId = familyMemberId, feedId = feedId, feedTimeStamp = feedTimeStamp)
		else
			modifyRealmData(realm = realm, result = result, familyMemberId = familyMemberId, feedId = feedId, feedTimeStamp = feedTimeStamp)
		realm.close()
	}

}
