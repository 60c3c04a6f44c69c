package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.Group as CoreGroup

/**
 * The group a post was written on, as the legacy post model keeps it: the core group, with its
 * key and name at hand.
 */
class Group(private val group: CoreGroup) {

    val key: String?
        get() = group.key

    val name: String?
        get() = group.name

    fun toCore(): CoreGroup = group

    override fun toString(): String = "Group{key='$key', name='$name'}"

    companion object {
        fun fromCore(group: CoreGroup?): Group? = group?.let { Group(it) }
    }
}
