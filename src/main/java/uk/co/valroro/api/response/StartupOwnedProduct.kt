package uk.co.valroro.api.response

/**
 * An in-app product the user owns, as listed in the startup information.
 */
class StartupOwnedProduct(val product_name: String)
