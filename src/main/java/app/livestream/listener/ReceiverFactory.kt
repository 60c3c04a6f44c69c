package app.livestream.listener

/**
 * Builds the receiver that LiveStreamRepositoryImpl registers with the channel: a CapacitorConverter.
 */
typealias ReceiverFactory<T> = CapacitorConverter<T>
