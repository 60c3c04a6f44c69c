package uk.co.valroro.model

/**
 * Icon of each social network shown on profiles: first is the network's name, second the icon url.
 */
data class UrlIcons(
        val facebook: Pair<String, String?>,
        val instagram: Pair<String, String?>,
        val linkedin: Pair<String, String?>,
        val soundcloud: Pair<String, String?>,
        val reddit: Pair<String, String?>,
        val spotify: Pair<String, String?>,
        val twitter: Pair<String, String?>
)
