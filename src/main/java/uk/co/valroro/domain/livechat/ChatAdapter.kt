package uk.co.valroro.domain.livechat

import app.livechat.player.ChatListAdapter

/**
 * The adapter of the live chat list: it is ChatListAdapter.
 */
typealias ChatAdapter = ChatListAdapter
