package app.client.main.shared.core.repository.account.model.social

/**
 * The social network a profile link points to, by the API's url type. NONE is a plain link.
 */
enum class SocialNetwork(val value: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    LINKEDIN("linkedin"),
    SOUNDCLOUD("soundcloud"),
    REDDIT("reddit"),
    SPOTIFY("spotify"),
    TWITTER("twitter"),
    NONE("");

    companion object {
        fun fromValue(value: String): SocialNetwork = values().firstOrNull { it.value == value } ?: NONE
    }
}
