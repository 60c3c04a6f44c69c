/*
 * Asks DiscipleApi for the total count of notification activities, taking no parameter, and
 * returns the response as it is.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication

class NotificationActivitiesTotalCountService @Inject constructor() : UncachedService<NotificationActivitiesTotalCountResponse, Void>() {
    @Inject lateinit var discipleApi: DiscipleApi

    init {
        // Injection runs in init, so discipleApi is set before doWork reads it.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun doWork(param: Void?): NotificationActivitiesTotalCountResponse {
        return discipleApi.getActivitiesTotalCount()
    }
}
