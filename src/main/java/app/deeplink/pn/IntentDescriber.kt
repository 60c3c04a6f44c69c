/*
 * Returns a debug string for an intent: the count and contents of its extras, or which part is
 * null.
 */
package app.deeplink.pn

import android.content.Intent

fun describe(intent: Intent?): String {
    if(intent!=null){
        val extras = intent.extras
        if(extras==null)
            return "extras==null"
        return extras.size().toString() + " " + extras.toString()
    }
    return "intent==null"
}
