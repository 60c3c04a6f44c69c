/*
 * The report the server stored for a comment, in the same ReportDto shape posts use.
 */
package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.annotations.SerializedName
import uk.co.valroro.disciple.core.service.posts.dto.ReportDto

class ReportCommentResponseDto(
        @SerializedName("report") val report: ReportDto
)
