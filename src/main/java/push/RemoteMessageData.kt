package push

import z8.b_2

/**
 * Every field is a non-null String, so createdAt stays unparsed text.
 */
data class RemoteMessageData(
    @b_2("talk_id")
    val talkId: String,
    @b_2("user_id")
    val userId: String,
    @b_2("from_nickname")
    val fromNickname: String,
    @b_2("created_at")
    val createdAt: String,
    @b_2("message")
    val message: String,
    @b_2("type")
    val type: String,
    @b_2("title")
    val title: String,
    @b_2("url")
    val url: String
)
