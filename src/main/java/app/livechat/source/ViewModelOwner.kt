/*
 * Exposes a ViewModel; out variance lets subtype owners stand in for supertype owners.
 */
package app.livechat.source

import androidx.lifecycle.ViewModel

interface ViewModelOwner<out T: ViewModel> {
    val viewModel: T
}
