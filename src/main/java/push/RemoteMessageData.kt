/*
 * Holds a push message payload, with each Gson @SerializedName mapping a snake_case JSON key onto
 * its camelCase Kotlin property.
 */
package push

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, so the ids and the created_at timestamp are kept as text.
 */
data class RemoteMessageData(
    @SerializedName("talk_id")
    val talkId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("from_nickname")
    val fromNickname: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String
)
