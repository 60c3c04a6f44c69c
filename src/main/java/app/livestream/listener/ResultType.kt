/*
 * Marker interface with no members; it bounds what CapacitorConverter may return.
 */
package app.livestream.listener

interface ResultType
