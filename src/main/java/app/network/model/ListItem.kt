package app.network.model

/**
 * An entry of a list, told apart from the others by its id.
 */
interface ListItem {
    val id: String
}
