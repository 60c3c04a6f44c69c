/*
 * Fills a PostDatabase, a ModelDatabase parameterised by Post and List<Post>. The supertype
 * injector runs first, then discipleApi is taken from its provider. PostService_MembersInjector
 * takes a PostDatabase from its own provider, so a PostService depends on a database set up this
 * way.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.List;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Post;

public final class PostDatabase_MembersInjector implements MembersInjector<PostDatabase> {
  public final MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector;
  public final Provider<DiscipleApi> discipleApiProvider;

  public PostDatabase_MembersInjector(MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PostDatabase instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype fields, so ModelDatabase state is in place before this subclass
    // field.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PostDatabase> create(MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {  
      return new PostDatabase_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
