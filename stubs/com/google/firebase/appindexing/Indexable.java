// Stand-in for Firebase App Indexing (com.google.firebase.appindexing): plain values, nothing is indexed; written for this project.
package com.google.firebase.appindexing;

import com.google.firebase.appindexing.builders.IndexableBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Something of the app that could be indexed: a type, a name, a URL and other properties. */
public final class Indexable {

    private final String type;
    private final String name;
    private final String url;
    private final Map<String, String[]> properties;

    public Indexable(String type, String name, String url, Map<String, String[]> properties) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** @return the values set for key (e.g. "text"), or null */
    public String[] getProperty(String key) {
        String[] values = properties.get(key);
        return values == null ? null : values.clone();
    }

    @Override
    public String toString() {
        return "Indexable{" + type + ", name=" + name + ", url=" + url + "}";
    }

    /** A builder of an indexable of any type ("Thing" by default). */
    public static final class Builder extends IndexableBuilder<Builder> {

        public Builder() {
            this("Thing");
        }

        public Builder(String type) {
            super(type);
        }
    }
}
