// Stand-in for the app's backend (the configuration area: the app's remote configuration and its legal documents): written for this project.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's remote configuration (uk.co.valroro.model.Configuration in the app) and the legal
 * documents it points to. The configuration is the same for every caller, signed in or not.
 */
final class ConfigurationArea {

    final int privacyPolicyVersion = 1;
    final int termsConditionsVersion = 1;
    final Map<String, String> pubnubChannels = new LinkedHashMap<>();
    /** The key that the app's PubNub client subscribes with (PubNubArea's). */
    String pubnubSubscribeKey;
    /** The store's subscriptions that give premium access (PurchasesArea records who holds one). */
    final JsonArray premiumSubscriptions = new JsonArray();
    final int maxChatUsers = 50;
    final boolean hashtagsEnabled = true;
    final boolean gifUploadEnabled = true;
    final boolean threadedComments = true;
    /** Set by the artist's admin: every signed-in user then needs a subscription. */
    boolean forceTrialEnabled = false;
    /** Set by the artist's admin: users sign in with links mailed to them instead of passwords. */
    boolean loginUsingMagicLinks = false;
    boolean emailConfirmationRequired = false;
    /** Set by the artist's admin: new users see the welcome video ("Crop" or "Fit" to the screen); none when null. */
    String welcomeVideoResizeMode = null;
    /** Set by the artist's admin: HARD when the app's versions out there may no longer be used. */
    String cacheMode = "NONE";
    /** The onboarding pages that the app's menu names, by number: their titles. */
    final String[] onboardingPages = {"Welcome to the community", "Your backstage pass"};

    ConfigurationArea() {
        // One channel name for each of the app's PubNub channels (its ChannelDto values).
        for (String channel : new String[]{"livestream", "chat", "preview_card", "control"}) {
            pubnubChannels.put(channel, channel);
        }
        premiumSubscriptions.add("rollingstones.premium.monthly");
        premiumSubscriptions.add("rollingstones.premium.yearly");
    }

    void routes(Router router) {
        router.get("/api/v1/configuration", Router.Access.OPEN, call -> configuration(call.baseUrl()));
        router.get("/legal/{document}", Router.Access.OPEN, call -> legalPage(call.path("document")));
        router.get("/media/welcome.m3u8", Router.Access.OPEN, call -> VideosArea.playlist(0, 30));
        router.get("/onboarding/{page}", Router.Access.OPEN, call -> onboardingPage(call.path("page")));
        // The pages that the app's menu sections name: the store (also the configuration's store_url) and a web page.
        router.get("/store", Router.Access.OPEN, call -> page("Store", "T-shirts, vinyl and posters."));
        router.get("/tour-dates", Router.Access.OPEN, call -> page("Tour dates", "The band's next shows."));
    }

    /** The current version of a legal document, by its key in the configuration. */
    int version(String document) {
        switch (document) {
            case "privacy_policy":
                return privacyPolicyVersion;
            case "terms_conditions":
                return termsConditionsVersion;
            default:
                throw new Router.Failure(404, "document", "not_found");
        }
    }

    private JsonObject configuration(String baseUrl) {
        JsonObject legal = new JsonObject();
        for (String document : new String[]{"privacy_policy", "terms_conditions"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("version", version(document));
            entry.addProperty("url", baseUrl + "/legal/" + document);
            legal.add(document, entry);
        }
        legal.add("onboarding", null);

        JsonObject iap = new JsonObject();
        iap.add("premium_products", new JsonArray());
        iap.add("premium_subscriptions", premiumSubscriptions);

        JsonObject channels = new JsonObject();
        pubnubChannels.forEach(channels::addProperty);
        JsonObject pubnub = new JsonObject();
        pubnub.add("channels", channels);
        pubnub.addProperty("subscribe_key", pubnubSubscribeKey);

        JsonObject json = new JsonObject();
        json.add("legal", legal);
        json.add("iap", iap);
        json.add("url_icons", null);
        json.add("pubnub", pubnub);
        JsonObject liveStreamingUrls = new JsonObject();
        liveStreamingUrls.addProperty("HD", baseUrl + "/live/:id/index.m3u8");
        json.add("live_streaming_urls", liveStreamingUrls);
        json.addProperty("store_url", baseUrl + "/store");
        json.addProperty("max_chat_users", maxChatUsers);
        json.addProperty("are_hashtags_enabled", hashtagsEnabled);
        json.addProperty("is_gif_upload_enabled", gifUploadEnabled);
        json.addProperty("is_threaded_comments", threadedComments);
        json.addProperty("is_force_trial_enabled", forceTrialEnabled);
        json.addProperty("is_login_using_magic_links", loginUsingMagicLinks);
        json.addProperty("is_email_confirmation_required", emailConfirmationRequired);
        json.addProperty("welcome_video", welcomeVideoResizeMode == null ? null : baseUrl + "/media/welcome.m3u8");
        json.addProperty("welcome_video_resize_mode", welcomeVideoResizeMode);
        json.addProperty("cache_mode", cacheMode);
        return json;
    }

    private Router.Answer onboardingPage(String page) {
        int number;
        try {
            number = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1 || number > onboardingPages.length) {
            throw new Router.Failure(404, "page", "not_found");
        }
        return page(onboardingPages[number - 1], "");
    }

    /** A plain page with the title and the text. */
    private static Router.Answer page(String title, String text) {
        return Router.Answer.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + (text.isEmpty() ? "" : "<p>" + text + "</p>") + "</body></html>");
    }

    private Router.Answer legalPage(String document) {
        String title = document.equals("privacy_policy") ? "Privacy policy" : "Terms and conditions";
        return page(title, "Version " + version(document) + " of the " + title.toLowerCase() + " of this stand-in backend.");
    }
}
