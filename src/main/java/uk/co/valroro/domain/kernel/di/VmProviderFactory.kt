package uk.co.valroro.domain.kernel.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view model with the given function, so a screen can pass its own dependencies to
 * the view model's constructor.
 */
class VmProviderFactory<VM : ViewModel>(private val factory: () -> VM) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
}
