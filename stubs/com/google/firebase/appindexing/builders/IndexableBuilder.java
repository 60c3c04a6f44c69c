// Stand-in for Firebase App Indexing (com.google.firebase.appindexing): plain values, nothing is indexed; written for this project.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the builders: collects name, URL and properties, then builds an {@link Indexable}. */
public abstract class IndexableBuilder<T extends IndexableBuilder<?>> {

    private final String type;
    private String name;
    private String url;
    private final Map<String, String[]> properties = new LinkedHashMap<>();

    protected IndexableBuilder(String type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setName(String name) {
        this.name = name;
        return self();
    }

    public T setUrl(String url) {
        this.url = url;
        return self();
    }

    public T put(String key, String... values) {
        properties.put(key, values.clone());
        return self();
    }

    public final Indexable build() {
        return new Indexable(type, name, url, properties);
    }
}
