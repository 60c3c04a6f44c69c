package uk.co.valroro.disciple.core.kernel.logger

/**
 * Logger handed to the repositories and view models that log under a tag of their own.
 */
interface DiscipleLogger {
    fun log(tag: String, message: Any?)

    fun debug(tag: String, message: Any?)

    fun info(tag: String, message: Any?)
}
