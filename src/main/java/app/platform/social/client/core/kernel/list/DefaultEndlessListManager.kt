package app.platform.social.client.core.kernel.list

import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl

/**
 * The list manager the music albums use; it behaves as EndlessListManagerImpl.
 */
class DefaultEndlessListManager<T> : EndlessListManagerImpl<T>()
