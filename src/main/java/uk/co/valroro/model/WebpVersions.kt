package uk.co.valroro.model

/**
 * Container class that represents the available versions of a specific WebP image.
 */
class WebpVersions(val versions: ImageVersions?)
