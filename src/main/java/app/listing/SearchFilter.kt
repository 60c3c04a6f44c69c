package app.listing

/**
 * The filter a hosting activity applies to the list a fragment shows.
 */
class SearchFilter
