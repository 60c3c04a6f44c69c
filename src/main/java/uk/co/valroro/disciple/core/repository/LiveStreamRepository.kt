package uk.co.valroro.disciple.core.repository

import app.repository.LiveStreamSource

/**
 * The live stream: its state, its viewers and its channels. The screens that name it so get the
 * app's one LiveStreamSource.
 */
typealias LiveStreamRepository = LiveStreamSource
