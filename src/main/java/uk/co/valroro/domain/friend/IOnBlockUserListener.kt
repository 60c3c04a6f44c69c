package uk.co.valroro.domain.friend

/**
 * A profile screen that can block the user it shows.
 */
interface IOnBlockUserListener {

    fun onBlockUser()
}
