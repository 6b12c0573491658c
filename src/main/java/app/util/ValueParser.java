package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one Lottie value (a color, a number, a point) and scales it. Lottie keeps its own interface
 * for this package-private; its public parsers (ColorParser, FloatParser, IntegerParser,
 * PointFParser) fit it through their parse method.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
