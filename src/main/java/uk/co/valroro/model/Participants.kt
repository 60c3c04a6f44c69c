package uk.co.valroro.model

/**
 * The members of a conversation, as handed to the conversation detail screen, or a page of
 * people found by a search, with its pagination block.
 */
class Participants(val participants: List<Participant>, val meta: MetaPagination? = null)
