package uk.co.valroro.domain.posts

import app.feed.postholder.PollAdapter

/**
 * The adapter of a wall's posts: PollAdapter's post rows, which the account and friend
 * adapters extend with their header rows.
 */
typealias PostsListAdapter = PollAdapter
