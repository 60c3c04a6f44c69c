package uk.co.valroro.domain.account

import app.di.account.AvatarChanger

/**
 * Picks a new avatar from the gallery and uploads it: AvatarChanger under the name the account
 * screen uses.
 */
typealias ImageUploadHelper = AvatarChanger
