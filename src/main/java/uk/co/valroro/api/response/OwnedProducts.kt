package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * The names of the in-app products the signed-in user owns.
 */
class OwnedProducts(@SerializedName("owned_products") val productNames: ArrayList<String>)
