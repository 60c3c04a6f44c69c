/*
 * Callback contract for receiving a StartupResponse through one method.
 */
package app.ui.fragment

import uk.co.valroro.api.response.StartupResponse

interface StartupListener {
  fun onStartupResponse(response: StartupResponse)
}
