package app.thumbnails

import app.kernel.handler.DiscipleHandler

/**
 * The handler given to the live stream's Capacitor by the application component.
 */
class ThumbnailProviderKt : DiscipleHandler
