package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * The promotion button of a sponsored post, with the label it shows. productName names the in-app
 * product it sells, if any; a secret url needs the user's credentials to open.
 */
data class PostPromotion(val id: Long, val label: String?, val url: String?, val secret: Boolean, val productName: String?) {

    fun url(): String? = url

    fun isSecret(): Boolean = secret
}
