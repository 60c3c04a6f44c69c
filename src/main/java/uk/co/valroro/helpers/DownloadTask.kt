package uk.co.valroro.helpers

import android.content.Context
import android.os.AsyncTask
import net.dorveza.RedirectResolver
import java.net.URI

/**
 * Finds where a download link really points: the server answers archive downloads with a
 * redirect to the file. Runs off the main thread and hands the final address to onPostExecute;
 * a link that does not redirect, or cannot be read, is handed back as it is.
 */
abstract class DownloadTask(context: Context, private val url: String) : AsyncTask<Void, Void, String?>() {

    private val appContext: Context = context.applicationContext

    override fun doInBackground(vararg params: Void?): String? {
        return try {
            RedirectResolver().resolveRedirect(appContext, URI(url))?.toString() ?: url
        } catch (e: Exception) {
            url
        }
    }
}
