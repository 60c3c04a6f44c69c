/*
 * One allowed answer of a custom choice field, read by Gson.
 */
package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

class ChoiceDto(
        @SerializedName("id") val id: Int,
        @SerializedName("label") val label: String
)
