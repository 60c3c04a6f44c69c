/*
 * Launches the app, then polls the injected configuration service until its latest configuration
 * has a legal section. It then checks values served by the server: a privacy policy URL under
 * server.url(), a chat limit of 50 and magic-link login turned off. The "configuration" preference
 * string must contain the terms URL, which shows that the fetched configuration was written to
 * preferences for the next start.
 */
package uk.co.valroro.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.AppTestCase;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Configuration;

/** A2: the remote configuration is loaded at start, kept for the next start and read by the screens. */
public class ConfigurationServiceTest extends AppTestCase {

    @Test
    public void configurationComesFromTheServerAndIsKept() throws Exception {
        launch();
        ConfigurationServiceUncached service = DiscipleApplication.getAppComponent().configurationServiceProvider.get();
        waitFor(() -> service.getLatestConfiguration().getLegal() != null);

        Configuration configuration = service.getLatestConfiguration();
        assertEquals(server.url() + "/legal/privacy_policy", configuration.getLegal().getPrivacyPolicy().getUrl());
        assertEquals(50, configuration.getMaxChatUsers());
        assertFalse(configuration.isLoginUsingMagicLinks());
        assertTrue(service.getPreferences().getString("configuration", "").contains(server.url() + "/legal/terms_conditions"));
    }
}
