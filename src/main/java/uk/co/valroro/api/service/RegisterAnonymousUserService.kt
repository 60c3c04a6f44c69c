/*
 * Creates an anonymous user through DiscipleApi from the given request and returns the register
 * response, logging the request first. Unlike the other services here, it extends BaseService.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import uk.co.valroro.logging.Logger
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.RegisterAnonymousUserRequest
import uk.co.valroro.api.response.RegisterResponse
import uk.co.valroro.application.DiscipleApplication

class RegisterAnonymousUserService : BaseService<RegisterResponse, RegisterAnonymousUserRequest>() {

    @Inject lateinit var discipleApi: DiscipleApi

    init {
        // discipleApi is injected when the service is constructed.
        DiscipleApplication.appComponent.inject(this)
    }

    override fun doWork(param: RegisterAnonymousUserRequest?): RegisterResponse {
        Logger.logRequest()
        // The request, possibly null, is passed straight to the API.
        return discipleApi.createAnonymousUser(param)
    }

}
