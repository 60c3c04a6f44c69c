/*
 * Empty marker interface; it tags types and adds no members.
 */
package app.ui.common

interface ShareMarker
