package uk.co.valroro.disciple.core.service.common

import com.google.gson.annotations.SerializedName

/**
 * Pagination block of a list response. next is the url of the following page and is null on the
 * last one, which is also what the no-argument instance stands for: an empty, final page.
 */
class MetaPaginationDto(
        @SerializedName("next") val next: String? = null
)
