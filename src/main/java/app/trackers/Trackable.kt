/*
 * Declares an empty marker interface with no members.
 */
package app.trackers

interface Trackable
