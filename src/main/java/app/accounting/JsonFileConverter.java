/*
 * Adapts Gson to Tape's FileObjectQueue.Converter so that queue entries of one class are stored as
 * JSON bytes and read back into that class. Both directions go through reader and writer wrappers
 * that use the platform default charset.
 */
package app.accounting;

import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class JsonFileConverter<T> implements FileObjectQueue.Converter<T> {
    public final Class<T> type;
    public final Gson gson;

    public JsonFileConverter(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T from(byte[] bytes) {
        InputStreamReader streamReader = new InputStreamReader(new ByteArrayInputStream(bytes));
        return gson.fromJson(streamReader, type);
    }

    @Override
    public void toStream(T object,  OutputStream bytes) throws IOException {
        Writer output = new OutputStreamWriter(bytes);
        gson.toJson(object, output);
        // Closing the writer flushes Gson's buffered output into the stream, and it also closes
        // the stream that was passed in.
        output.close();
    }
}
