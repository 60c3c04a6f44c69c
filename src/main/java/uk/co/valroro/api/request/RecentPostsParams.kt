package uk.co.valroro.api.request

/**
 * Asks for the newest posts of a group: the group key and how many posts the first page holds.
 */
class RecentPostsParams(val groupKey: String?, val count: Int)
