/*
 * Upgrades an older Realm schema one version at a time, then copies its user DI rows into the
 * realm built from RealmConfig.realmConfig. migrate compares oldVersion with 1 through 5 in order,
 * and each block raises the counter. A store at version 1 therefore runs every later block in the
 * same call. Version 1 drops the review fields from HospitalRealm and adds UserDiRealm, version 2
 * only makes sure UserDiRealm exists, and versions 3 and 4 change nothing. Version 5 does the
 * copy.
 */
package com.valdevio.dallalia.presentation.common.local.db.migration

import com.valdevio.dallalia.presentation.common.local.db.RealmConfig
import com.valdevio.dallalia.presentation.common.local.model.UserDiRealm
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmMigration
import logging.Logger2

class LocalMigration : RealmMigration {

	/**
	 * Any two LocalMigration instances are equal, so configurations built with separate instances
	 * compare as the same migration.
	 */
	override fun equals(other: Any?): Boolean {
		return other != null && other is LocalMigration
	}

	/**
	 * Uses the class hash so that equal instances also share one hash code.
	 */
	override fun hashCode(): Int {
		return LocalMigration::class.java.hashCode()
	}

	/**
	 * oldVersion 은 마이그레이션 하기 전 스키마 버전
	 * newVersion 은 마이그레이션 이후의 버전
	 */
	override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
		// Shadows the parameter so each block can advance it and let the next block run;
		// newVersion is never read.
		var oldVersion = oldVersion
		val schema = realm.schema
		Logger2.info("schema :$schema , version :$oldVersion ")

		// HospitalRealm 의 review 관련 필드 제거 및 UserDiRealm 생성
		if (oldVersion == 1L) {
			val reviewSchema = schema.get("ReviewRealm")
			val hospitalSchema = schema.get("HospitalRealm")
			Logger2.info("review :$reviewSchema , hospital:$hospitalSchema")
			if (hospitalSchema != null) {
				Logger2.info("selteTia : " + hospitalSchema.hasField("review"))
				if (hospitalSchema.hasField("review")) {
					hospitalSchema.removeField("review")
				}
				Logger2.info("selteTiaCount : " + hospitalSchema.hasField("reviewCount"))
				if (hospitalSchema.hasField("reviewCount")) {
					hospitalSchema.removeField("reviewCount")
				}
			}
			// The existence check lets this block and the version 2 block both run on one store
			// without creating the class twice.
			if (schema.get("UserDiRealm") == null) {
				schema.create("UserDiRealm")
					.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
					.addField("userDi", String::class.java)
			}
			oldVersion++
		}

		if (oldVersion == 2L) {
			if (schema.get("UserDiRealm") == null) {
				schema.create("UserDiRealm")
					.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
					.addField("userDi", String::class.java)
			}
			oldVersion++
		}

		if (oldVersion == 3L) {
			oldVersion++
		}

		if (oldVersion == 4L) {
			oldVersion++
		}

		/**
		 * 최신 realm 에 없는 UserDiRealm 데이터를 기존 realm 에서 옮김
		 */
		if (oldVersion == 5L) {
			Logger2.info("realm migration")
			// This realm comes from the other configuration; it receives the copied rows and is
			// closed at the end of this block.
			val newRealm = Realm.getInstance(RealmConfig.realmConfig)
			val dynamicRealmObjects = newRealm.where(UserDiRealm::class.java)
			val realmResults = realm.where(UserDiRealm::class.java.simpleName)
			val oldDTOList = ArrayList<String?>(10)
			// Collects the ids already present in the target realm, so rows that exist there are
			// not written again.
			for (userDi: UserDiRealm in dynamicRealmObjects.findAll()) {
				val id = userDi.id
				oldDTOList.add(id)
			}
			val list = ArrayList<DynamicRealmObject>()
			// Keeps only source rows whose id is absent from the target; for example, source ids a
			// and b against target id b leave only a to copy.
			for (userDi: DynamicRealmObject in realmResults.findAll()) {
				val id: String? = userDi.get("id")
				if (oldDTOList.contains(id)) {
					continue
				}
				list.add(userDi)
			}
			for (oldUserDi: DynamicRealmObject in list) {
				// Each row is inserted in its own transaction on the target realm.
				newRealm.executeTransaction {
					newRealm.insertOrUpdate(UserDiRealm(oldUserDi.get("id"), oldUserDi.get("userDi")))
				}
			}
			newRealm.close()
		}
	}
}
