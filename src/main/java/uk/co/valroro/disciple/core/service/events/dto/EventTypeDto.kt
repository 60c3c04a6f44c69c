package uk.co.valroro.disciple.core.service.events.dto

import com.google.gson.annotations.SerializedName

/**
 * The kind of an event. Gson reads a type the app does not know as null, which the converter
 * turns into OTHER.
 */
enum class EventTypeDto {
    @SerializedName("other")
    OTHER
}
