/*
 * Fetches the current account's groups as a single Observable; create has the supplied Retrofit
 * instance generate the implementation, and the request is sent only when subscribed.
 */
package uk.co.valroro.disciple.backend.service.groups

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.disciple.core.service.groups.dto.GetGroupsResponseDto

interface GroupsServiceRetrofit {

    @GET("/api/v2/account/groups")
    fun getGroups(): Observable<GetGroupsResponseDto>

    companion object {
        fun create(retrofit: Retrofit): GroupsServiceRetrofit {
            return retrofit.create(GroupsServiceRetrofit::class.java)
        }
    }
}
