/*
 * Gson reads the reply to a filed report, holding that one report.
 */
package uk.co.valroro.disciple.core.service.posts.dto

import com.google.gson.annotations.SerializedName

class ReportResponseDto(
        @SerializedName("report") val report: ReportDto
)
