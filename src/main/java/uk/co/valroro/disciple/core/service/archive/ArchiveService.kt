package uk.co.valroro.disciple.core.service.archive

import app.archive.ArchiveApi

/**
 * The archive endpoints of the backend, under the name that the service implementation and the
 * repository use. Every call answers with an Either, so a failed request arrives as a BasicError
 * value.
 */
typealias ArchiveService = ArchiveApi
