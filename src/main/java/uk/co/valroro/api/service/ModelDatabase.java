/*
 * Keeps WithId models in memory, keyed by their getId value, in an LRU cache. put and putAll store
 * entries and skip null elements, and get reads one entry back and logs it.
 */
package uk.co.valroro.api.service;

import androidx.collection.LruCache;

import java.util.List;

import uk.co.valroro.logging.Logger;

import uk.co.valroro.model.WithId;

public class ModelDatabase<T extends WithId, C extends List<T>> {

    public final LruCache<Long, T> posts;

    public ModelDatabase() {
        // The capacity is 200 entries, so storing a 201st distinct id evicts the least recently
        // used one. Putting an element with an id already stored replaces the older element.
        posts = new LruCache<>(200);
    }

    public T get(Long id) {
        T post = posts.get(id);
        Logger.log(post);
        return post;
    }

    public void put(T element) {
        if (element != null) {
            posts.put(element.getId(), element);
        }
    }

    public void putAll(C elements) {
        for (T element : elements) {
            if (element != null) {
                put(element);
            }
        }
    }
}
