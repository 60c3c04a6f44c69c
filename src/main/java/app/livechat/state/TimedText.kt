/*
 * A text value stamped with a timestamp; the text may be null.
 */
package app.livechat.state

class TimedText(val timestamp: Long, val text: String?)
