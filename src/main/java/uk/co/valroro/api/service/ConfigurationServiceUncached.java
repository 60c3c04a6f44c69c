package uk.co.valroro.api.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.Hacker;

/**
 * Holds the app's remote configuration. It asks the server once when it is created; every
 * configuration received replaces the latest one, is stored for the next start and is published
 * on asObservable().
 */
public class ConfigurationServiceUncached extends UncachedService<Configuration, Void> {

    public final Application context;
    public final DiscipleApi discipleApi;
    public final Gson gson = new Gson();

    /**
     * The one stored by the previous run until the server answers; an empty configuration, with
     * every feature switched off, on the very first start.
     */
    public volatile Configuration latestConfiguration;

    public ConfigurationServiceUncached(Application context, DiscipleApi discipleApi) {
        this.context = context;
        this.discipleApi = discipleApi;
        latestConfiguration = gson.fromJson(getPreferences().getString(PROPERTY_CONFIGURATION, "{}"), Configuration.class);
        update();
    }

    public Configuration getLatestConfiguration() {
        return latestConfiguration;
    }

    @Override
    public Configuration doWork(Void nothing) {
        Configuration configuration = discipleApi.getConfiguration();
        Hacker.Companion.hack(configuration);
        getPreferences().edit().putString(PROPERTY_CONFIGURATION, gson.toJson(configuration)).apply();
        latestConfiguration = configuration;
        return configuration;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(ConfigurationServiceUncached.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static final String PROPERTY_CONFIGURATION = "configuration";
}
