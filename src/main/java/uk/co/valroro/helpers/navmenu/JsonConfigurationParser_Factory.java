/*
 * Dagger factory that builds a JsonConfigurationParser with its no-argument constructor and then
 * runs the members injector on it, so each get call returns a new instance with its injected
 * fields filled.
 */
package uk.co.valroro.helpers.navmenu;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class JsonConfigurationParser_Factory implements Factory<JsonConfigurationParser> {
  public final MembersInjector<JsonConfigurationParser> membersInjector;

  public JsonConfigurationParser_Factory(
      MembersInjector<JsonConfigurationParser> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public JsonConfigurationParser get() {
    JsonConfigurationParser parser = new JsonConfigurationParser();
    membersInjector.injectMembers(parser);
    return parser;
  }

  public static Factory<JsonConfigurationParser> create(
      MembersInjector<JsonConfigurationParser> membersInjector) {
    return new JsonConfigurationParser_Factory(membersInjector);
  }
}
