package uk.co.valroro.domain.groupInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.members.repository.MembersRepository
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Group
import uk.co.valroro.disciple.core.repository.members.model.entity.Participant2
import uk.co.valroro.logging.Logger

/**
 * A group's info screen: the group, its members, and joining, leaving or cancelling a join
 * request. Every failed request is reported through networkError.
 */
class GroupInfoViewModel(private val membersRepository: MembersRepository) : ViewModel() {

    val groupData = MutableLiveData<Group>()
    val members = MutableLiveData<EndlessList<Participant2>>()
    val joinedGroup = MutableLiveData<Group>()
    /**
     * The key of the group left.
     */
    val leftGroup = MutableLiveData<String>()
    /**
     * The key of the group whose join request was cancelled.
     */
    val requestCancelled = MutableLiveData<String>()
    val networkError = MutableLiveData<Boolean>()

    private val bag = CompositeDisposable()
    private val membersBag = CompositeDisposable()

    /**
     * Loads the group and follows its members; a new key replaces the members followed before.
     */
    fun loadGroup(key: String) {
        bag.add(membersRepository.getGroup(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ onError() }, { groupData.value = it })
            }, { onError(it) }))

        membersBag.clear()
        membersBag.add(membersRepository.groupMembers(key)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ members.value = it }, { onError(it) }))
        membersRepository.loadMembers(key)
    }

    /**
     * The API takes an empty body; the group answered is the member's group, or the pending
     * request's group for a private one.
     */
    fun joinGroup(key: String) {
        bag.add(membersRepository.joinGroup(key, JsonObject())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ onError() }, { joinedGroup.value = it })
            }, { onError(it) }))
    }

    fun leaveGroup(key: String) {
        bag.add(membersRepository.leaveGroup(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ onError() }, { leftGroup.value = key })
            }, { onError(it) }))
    }

    fun cancelJoinRequest(key: String) {
        bag.add(membersRepository.cancelMembershipRequest(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                result.either({ onError() }, { requestCancelled.value = key })
            }, { onError(it) }))
    }

    private fun onError(throwable: Throwable? = null) {
        throwable?.let { Logger.logException(it) }
        networkError.value = true
    }

    override fun onCleared() {
        super.onCleared()
        bag.clear()
        membersBag.clear()
    }
}
