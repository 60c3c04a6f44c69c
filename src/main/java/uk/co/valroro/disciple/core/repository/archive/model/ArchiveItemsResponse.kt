/*
 * Pairs a list of archive items with optional pagination metadata; both default to empty.
 */
package uk.co.valroro.disciple.core.repository.archive.model

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class ArchiveItemsResponse(
  var archiveItems: List<ArchiveItem> = emptyList(),
  var meta: MetaPaginationDto? = null
)
