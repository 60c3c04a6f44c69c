package app.client.main.shared.core.model.profile.fields

/**
 * How a custom profile field is edited and shown.
 */
enum class FieldType {
    SHORT,
    LONG,
    NUMBER,
    DATE,
    URL,
    MULTIPLE
}
