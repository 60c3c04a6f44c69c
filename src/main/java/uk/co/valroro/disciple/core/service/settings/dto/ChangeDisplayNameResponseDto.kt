package uk.co.valroro.disciple.core.service.settings.dto

/**
 * The outcome of a display name change. An accepted change has no error; a rejected one carries
 * the title and the description to show. The error is built on the device from the error reply,
 * so Gson neither reads nor writes it.
 */
class ChangeDisplayNameResponseDto(
        @Transient val error: Pair<String, String>?
)
