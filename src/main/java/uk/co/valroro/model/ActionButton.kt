package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.PostPromotion

/**
 * The call-to-action button of a promoted post. A secret url opens inside the app.
 */
class ActionButton(
        @JvmField val id: Long,
        @JvmField val text: String?,
        @JvmField val url: String?,
        @JvmField val secret: Boolean,
        @JvmField val productName: String?
) {

    fun getUrl(): String? = url

    fun toCore(): PostPromotion = PostPromotion(id, text, url, secret, productName)

    companion object {
        fun fromCore(promotion: PostPromotion?): ActionButton? = promotion?.let {
            ActionButton(it.id, it.label, it.url, it.secret, it.productName)
        }
    }
}
