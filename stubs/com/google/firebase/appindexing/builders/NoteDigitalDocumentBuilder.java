// Stand-in for Firebase App Indexing (com.google.firebase.appindexing): plain values, nothing is indexed; written for this project.
package com.google.firebase.appindexing.builders;

/** Builder of a note (a "NoteDigitalDocument"), which has a text. */
public final class NoteDigitalDocumentBuilder extends IndexableBuilder<NoteDigitalDocumentBuilder> {

    NoteDigitalDocumentBuilder() {
        super("NoteDigitalDocument");
    }

    public NoteDigitalDocumentBuilder setText(String text) {
        return put("text", text);
    }
}
