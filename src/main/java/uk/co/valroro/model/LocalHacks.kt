package uk.co.valroro.model

/**
 * The developer's local overrides, applied by Hacker only in a developer debug build. Every hook
 * keeps the default of changing nothing.
 */
class LocalHacks(val hacker: Hacker) : Hacks
