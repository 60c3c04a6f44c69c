package uk.co.valroro.model

/**
 * An article of the archive: its title and its HTML body.
 */
class ArticleAsset(val id: Long, val title: String?, val body: String?)
