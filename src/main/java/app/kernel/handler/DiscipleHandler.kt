package app.kernel.handler

/**
 * Handed to the live stream's Capacitor along with its listeners.
 */
interface DiscipleHandler
