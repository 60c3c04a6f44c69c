package app.livestream.listener

/**
 * Builds the receiver that feeds a Capacitor; the application component supplies one that makes
 * a LiveStreamReceiver for each Capacitor.
 */
interface Converter2<T : ResultType> : CapacitorConverter<T>
