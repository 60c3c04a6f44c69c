package app.network.error

/**
 * How a user relates to the signed-in user. value is the form the API uses, e.g. "no_relation".
 */
enum class FriendRelation(val value: String) {
    SELF("self"),
    FRIEND("friend"),
    OUTGOING_FRIEND_REQUEST("outgoing_friend_request"),
    INCOMING_FRIEND_REQUEST("incoming_friend_request"),
    NO_RELATION("no_relation");

    companion object {

        /**
         * An unknown value reads as NO_RELATION.
         */
        fun fromValue(value: String): FriendRelation = values().firstOrNull { it.value == value } ?: NO_RELATION

        /**
         * Takes the API value or the constant name, e.g. "friend" or "FRIEND".
         */
        fun fromString(value: String): FriendRelation = values().firstOrNull { it.value == value || it.name == value } ?: NO_RELATION

        fun parse(value: String): FriendRelation = fromValue(value)
    }
}
