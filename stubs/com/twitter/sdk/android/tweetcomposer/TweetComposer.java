// Stand-in for the Twitter Kit tweet composer (com.twitter.sdk.android.tweetcomposer): written for this project.
package com.twitter.sdk.android.tweetcomposer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Composes a tweet. Here {@link Builder#show()} opens the tweet web page with the text filled in. */
public final class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {

        private final Context context;
        private String text;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Uri uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text == null ? "" : text)
                    .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("TweetComposer", "No app can open " + uri, e);
            }
        }
    }
}
