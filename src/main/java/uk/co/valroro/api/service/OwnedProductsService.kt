/*
 * Loads the owned products from PurserApi and returns them as they are, logging the request first.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.logging.Logger
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.application.DiscipleApplication

class OwnedProductsService @Inject constructor() : UncachedService<OwnedProducts, String>() {

    @Inject lateinit var purserApi: PurserApi

    init {
        // Fills purserApi at construction, before doWork runs.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun doWork(param: String?): OwnedProducts {
        // The String parameter is never read.
        Logger.logRequest()

        return purserApi.getOwnedProducts2()
    }

}
