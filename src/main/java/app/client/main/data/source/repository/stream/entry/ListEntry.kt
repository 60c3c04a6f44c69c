package app.client.main.data.source.repository.stream.entry

/**
 * A row of a stream's message list.
 */
interface ListEntry {
    val id: String
}
