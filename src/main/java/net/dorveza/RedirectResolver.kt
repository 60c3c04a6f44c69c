/*
 * Resolves one level of HTTP redirect. It requests the URI with redirects turned off, sending the
 * stored token's id and secret as headers when a token exists, and returns the Location target for
 * a 301 or 302. Any other status, or a logged URL, I/O or URI-syntax failure, returns the original
 * URI.
 */
package net.dorveza

import android.content.Context
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.logging.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException

class RedirectResolver {
  fun resolveRedirect(context: Context, original: URI): URI {
    var urlConnection: HttpURLConnection? = null
    try {
      val url = original.toURL()
      urlConnection = url.openConnection() as HttpURLConnection
      val token = AuthenticationToken.load(context)

      if (token != null) {
        urlConnection.setRequestProperty("X-Secret-Id", token.secretId)
        urlConnection.setRequestProperty("X-Secret", token.secret)
      }

      // Redirects are turned off so the 3xx status and its Location header reach this code instead
      // of being followed.
      urlConnection.setInstanceFollowRedirects(false)
      urlConnection.connect()

      val status = urlConnection.responseCode

      if (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP) {
        var newUrl: String = urlConnection.getHeaderField("Location")
        newUrl = newUrl.replace("Location: ", "")
        Logger.log(newUrl)
        return URI(newUrl)
      }
    } catch (e: MalformedURLException) {
      Logger.log(e.message)
    } catch (e: IOException) {
      Logger.log(e.message)
    } catch (e: URISyntaxException) {
      Logger.log(e.message)
    } finally {
      urlConnection?.disconnect()
    }

    return original
  }
}
