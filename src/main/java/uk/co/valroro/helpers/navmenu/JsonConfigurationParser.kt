package uk.co.valroro.helpers.navmenu

import com.google.gson.Gson
import uk.co.valroro.application.ApiModule
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.rollingstones.R
import java.io.InputStreamReader

/**
 * Reads the app's menu JSON (res/raw/nav_menu.json) into a JsonConfiguration; an onboarding page
 * or a section's page given by its path is on the app's server. The Gson is injected.
 */
class JsonConfigurationParser {

    lateinit var gson: Gson

    fun getData(application: DiscipleApplication): JsonConfiguration {
        return application.resources.openRawResource(R.raw.nav_menu).use { input ->
            gson.fromJson(InputStreamReader(input, Charsets.UTF_8), JsonConfiguration::class.java)
        }.also { menu ->
            // A page named by its path is on the app's server.
            menu.onboardingWebviews?.filter { it.webviewUrl?.startsWith("/") == true }
                    ?.forEach { it.webviewUrl = ApiModule.serverUrl(application) + it.webviewUrl }
            menu.sections.filter { it.url?.startsWith("/") == true }
                    .forEach { it.url = ApiModule.serverUrl(application) + it.url }
        }
    }
}
