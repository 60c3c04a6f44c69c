package app.accounting;

import g.g.d.f_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Converts queue entries to and from bytes through gson. The target class is kept as a field
 * because generic T is erased at runtime.
 */
public class JsonFileConverter<T> implements g.j.b.a.a_2<T> {
    public final Class<T> type;
    public final f_2 gson;

    public JsonFileConverter(f_2 gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T a(byte[] bytes) {
        InputStreamReader streamReader = new InputStreamReader(new ByteArrayInputStream(bytes));
        return gson.a(streamReader, type);
    }

    @Override
    public void a(T object,  OutputStream bytes) throws IOException {
        Writer output = new OutputStreamWriter(bytes);
        gson.a(object, output);
        // Closing flushes the writer's buffered characters into the stream; it also closes the
        // stream passed in.
        output.close();
    }
}
