/*
 * Sets a Poll's voteOnPollService from the provider. Poll has no supertype injector here, so this
 * is the only field written.
 */
package app.di.poll;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.VoteOnPollService;
import uk.co.valroro.model.Poll;

public final class PollMembersInjector implements MembersInjector<Poll> {
  public final Provider<VoteOnPollService> voteOnPollServiceProvider;

  public PollMembersInjector(Provider<VoteOnPollService> voteOnPollServiceProvider) {
    this.voteOnPollServiceProvider = voteOnPollServiceProvider;
  }

  @Override
  public void injectMembers(Poll instance) {
    // A null Poll throws NullPointerException, and the provider is never asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.voteOnPollService = voteOnPollServiceProvider.get();
  }

  public static MembersInjector<Poll> create(
      Provider<VoteOnPollService> voteOnPollServiceProvider) {
    // Same result as calling the constructor directly.
    return new PollMembersInjector(voteOnPollServiceProvider);
  }
}
