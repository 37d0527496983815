/*
 * Groups push-setting payloads into request and response variants, for community notifications and
 * for infant examination and vaccination alerts. Gson reads the response's recommendation and
 * activity JSON keys into the isSubscribe-prefixed properties. The remaining fields carry no such
 * mapping.
 */
package com.valdevio.dallalia.shared.model.setting

import com.google.gson.annotations.SerializedName

sealed class PushSettingEntity {
    sealed class Request : PushSettingEntity() {
        data class CommunityPush(
            val activitySubscribe: Boolean,
            val recommendSubscribe: Boolean
        ) : Request()

        data class DdocdocPushEntity(
            val infantExamination: Boolean,
            val vaccination: Boolean
        ) : Request()
    }

    sealed class Response : PushSettingEntity() {
        /**
         * Unlike the community request, this adds like and reply toggles on top of the two
         * subscription flags.
         */
        data class CommunityPushEntity(
            @SerializedName("recommendation")
            val isSubscribeRecommendation: Boolean,

            @SerializedName("activity")
            val isSubscribeActivity: Boolean,

            val likeOnFeed: Boolean,
            val replyOnFeed: Boolean,
            val replyOnReply: Boolean,
        ) : Response()

        data class DdocdocPushEntity(
            val infantExamination: Boolean,
            val vaccination: Boolean
        ) : Response()
    }
}
