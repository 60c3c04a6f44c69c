package uk.co.valroro.disciple.core.service.account.dto

import com.google.gson.annotations.SerializedName

/**
 * A custom profile field. choices lists the allowed answers of a choice field and is empty for
 * the others.
 */
class CustomFieldDto(
        @SerializedName("id") val id: Int,
        @SerializedName("title") val title: String,
        @SerializedName("value_type") val valueType: String,
        @SerializedName("mandatory") val mandatory: Boolean,
        @SerializedName("show_on_onboarding") val showOnOnboarding: Boolean,
        @SerializedName("public") val `public`: Boolean,
        @SerializedName("choices") val choices: List<ChoiceDto>
)
