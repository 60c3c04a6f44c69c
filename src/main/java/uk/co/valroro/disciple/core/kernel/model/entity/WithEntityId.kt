package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * An entity the API identifies by id.
 */
interface WithEntityId {
    val id: String
}
