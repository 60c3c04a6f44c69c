/*
 * Bundles a page of participants, an empty list by default, with its pagination metadata.
 */
package uk.co.valroro.disciple.core.service.members.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class GetMembersResponseDto(
        val users: List<ParticipantDto> = listOf(),
        val meta: MetaPaginationDto)
