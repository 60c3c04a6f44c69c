package uk.co.valroro.subscription

import com.google.gson.annotations.SerializedName

/**
 * A subscription or one-off product as the Play store describes it. priceValue is in micros, so
 * "59990000" is 59.99; price is the store's own formatting, such as "£59.99".
 */
class IabSubscription(
    val productId: String,
    val type: String,
    val price: String,
    @SerializedName("price_amount_micros") val priceValue: String,
    @SerializedName("price_currency_code") val priceCurrencyCode: String,
    val title: String,
    val description: String?,
    val freeTrialPeriod: String?
) {

    val isSubscription: Boolean
        get() = type == "subs"
}
