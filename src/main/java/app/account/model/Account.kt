/*
 * Holds one user account as the domain model built by AccountConverter. It covers profile data,
 * social counters, flags for email confirmation, onboarding and trial, and an optional legal
 * agreement record. It implements ListItem by overriding id, and the counters and custom values
 * arrive already converted.
 */
package app.account.model

import app.account.model.value.Role
import app.network.model.ListItem
import app.network.error.FriendRelation
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

data class Account(
        override val id: String,
        val email: String,
        val displayName: String,
        val avatar: ImageFromApi?,
        val relationship: FriendRelation,
        val bornAt: DateTime?,
        val sex: String?,
        val acceptsFriendRequests: Boolean,
        val facebookUid: String?,
        val canPush: Boolean,
        val accessibleWalls: ArrayList<String>,
        val role: Role,
        val verified: Boolean,
        val emailConfirmationRequired: Boolean,
        val emailConfirmed: Boolean,
        val followed: Boolean,
        val followable: Boolean,
        val friendsCount: Int,
        val postsCount: Int,
        val customUserValues: ArrayList<CustomValue>,
        val trialTaken: Boolean,
        val agreedLegal: AgreedLegal?,
        val onboardingCompleted: Boolean
) : ListItem
