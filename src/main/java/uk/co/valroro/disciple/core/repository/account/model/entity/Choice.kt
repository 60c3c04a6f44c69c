package uk.co.valroro.disciple.core.repository.account.model.entity

import java.io.Serializable

/**
 * One option of a multiple-choice profile field.
 */
data class Choice(val id: Int, val label: String) : Serializable
