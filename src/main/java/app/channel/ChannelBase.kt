package app.channel

/**
 * The base of the real-time channel APIs. T is the kind of listener a channel implementation
 * hands its events to.
 */
interface ChannelBase<T> {

    fun addListener(listener: T)

    fun removeListener(listener: T)
}
