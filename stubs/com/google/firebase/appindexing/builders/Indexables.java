// Stand-in for Firebase App Indexing (com.google.firebase.appindexing): plain values, nothing is indexed; written for this project.
package com.google.firebase.appindexing.builders;

/** Factories of the typed builders. */
public final class Indexables {

    private Indexables() {
    }

    public static NoteDigitalDocumentBuilder noteDigitalDocumentBuilder() {
        return new NoteDigitalDocumentBuilder();
    }
}
