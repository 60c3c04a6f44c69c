/*
 * Pairs membership requests with pagination metadata, which Gson reads and writes under the JSON
 * key "meta".
 */
package uk.co.valroro.disciple.core.service.members.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GroupMembershipRequestResponseDto(val groupMembershipRequests: List<GroupMembershipRequestDto>, metaPagination: MetaPaginationDto){
    /**
     * Declared as var, so unlike the request list it can be replaced after construction.
     */
    @SerializedName("meta") var metaPagination: MetaPaginationDto = metaPagination
}
