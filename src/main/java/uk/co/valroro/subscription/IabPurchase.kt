/*
 * Holds one purchase's product id, package name, token and state, and renders them as text.
 */
package uk.co.valroro.subscription

class IabPurchase {
    val productId: String? = null
    val packageName: String? = null
    val purchaseToken: String? = null
    val purchaseState: Int = 0


    /**
     * Leaves packageName out; product id and token are quoted, state is not.
     */
    override fun toString(): String {
        return "IabPurchase{" +
                "productId='" + productId + '\''.toString() +
                ", purchaseToken='" + purchaseToken + '\''.toString() +
                ", purchaseState=" + purchaseState +
                '}'.toString()
    }
}
