package app.di2;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import uk.co.valroro.logging.Logger;
import app.main.core.tracing.TraceLog;

// Wraps a converter and traces the deserialization of response bodies.
public class TracingGsonConverter implements Converter {
  public final Converter delegate;

  public TracingGsonConverter(final Converter delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object fromBody(final TypedInput body, final Type type) throws ConversionException, IllegalStateException {
    // The id returned here must reach stopTrace to close this same trace.
    String id = TraceLog.instance().startTrace("Gson", type.toString(), "fromBody");
    Logger.logStart(type);
    final Object object;
    try {
      object = delegate.fromBody(body, type);
    } finally {
      Logger.logEnd(type);
      // Runs whether the delegate returns normally or throws, so logEnd and stopTrace are
      // always reached. The body length is narrowed to int.
      TraceLog.instance().stopTrace(id, type.toString(), (int) body.length());
    }
    return object;
  }

  @Override
  public TypedOutput toBody(final Object object) {
    return delegate.toBody(object);
  }
}
