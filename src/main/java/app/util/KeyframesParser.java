/*
 * Turns the JSON of one animated property into a list of Lottie keyframes. parse walks the
 * property object, keeps only the "k" entry and hands each keyframe object to parseKeyframe, which
 * builds an easing interpolator from the control points and returns a keyframe with no end frame.
 * parse then links neighbours, giving each keyframe the next one's start frame and, if missing,
 * its start value. readPoint and readNumber read the forms a point may take; readPoint multiplies
 * by scale, which parseKeyframe divides back out.
 */
package app.util;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the keyframes of one Lottie property, as Lottie's own keyframe parser (package-private in
 * the library) does. Under "k" a property holds either a static value or a list of keyframes, each
 * with its start frame "t", start and end values "s" and "e", easing control points "o" and "i", hold
 * flag "h" and path tangents "to" and "ti".
 */
public final class KeyframesParser {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private KeyframesParser() {
    }

    /**
     * The reader must sit on the property's value; an expression string or a property without
     * keyframes yields an empty list.
     */
    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Any key other than "k" is skipped, so a property with no "k" yields an empty list.
            if (!"k".equals(reader.nextName())) {
                reader.skipValue();
            } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // A number first in the array means the array is one value, read whole by
                // valueParser, not a list of keyframe objects.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    // A static value written as an array of numbers.
                    keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(parseKeyframe(reader, composition, scale, valueParser));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(new Keyframe<>(valueParser.parse(reader, scale)));
            }
        }
        reader.endObject();
        // Each keyframe ends where the next starts and, without an end value, at the next one's
        // start value. A last keyframe that only marks the end frame is dropped.
        int size = keyframes.size();
        // Example: keyframes at t=0 with s=A, t=10 with s=B, and t=20 with no s become: the first
        // ends at 10 with end value B, the second ends at 20 and keeps a null end value, and the
        // third is dropped below.
        for (int i = 0; i < size - 1; i++) {
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> next = keyframes.get(i + 1);
            keyframe.endFrame = next.startFrame;
            if (keyframe.endValue == null && next.startValue != null) {
                keyframe.endValue = next.startValue;
            }
        }
        if (size == 0) {
            return keyframes;
        }
        Keyframe<T> last = keyframes.get(size - 1);
        // The size check keeps a lone keyframe even when a value is missing; the final keyframe's
        // end frame stays null.
        if ((last.startValue == null || last.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(last);
        }
        return keyframes;
    }

    /**
     * Keys it does not know are skipped, and missing keys leave the defaults below: start frame 0,
     * null values, no hold, linear easing.
     */
    private static <T> Keyframe<T> parseKeyframe(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser) throws IOException {
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        PointF cp1 = null;
        PointF cp2 = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    cp1 = readPoint(reader, scale);
                    break;
                case "i":
                    cp2 = readPoint(reader, scale);
                    break;
                case "h":
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    pathCp1 = readPoint(reader, scale);
                    break;
                case "ti":
                    pathCp2 = readPoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        Interpolator interpolator;
        // A hold keeps the start value until the next keyframe, so the end value is forced to it
        // and easing does not matter.
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            // Control points past the curve's box are pulled back into it, then made relative.
            cp1.x = MiscUtils.clamp(cp1.x, -scale, scale) / scale;
            // Example with scale 2: an "o" x of 0.4 arrives from readPoint as 0.8, stays inside
            // [-2, 2] and becomes 0.4 again; y is clamped to [-100, 100] before the same division.
            cp1.y = MiscUtils.clamp(cp1.y, -100f, 100f) / scale;
            cp2.x = MiscUtils.clamp(cp2.x, -scale, scale) / scale;
            cp2.y = MiscUtils.clamp(cp2.y, -100f, 100f) / scale;
            try {
                interpolator = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
            } catch (IllegalArgumentException e) {
                // A curve that loops back is retried with the first x capped at 1 and the second x
                // raised to at least 0; any other rejected curve falls back to linear easing.
                if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                    interpolator = PathInterpolatorCompat.create(Math.min(cp1.x, 1f), cp1.y, Math.max(cp2.x, 0f), cp2.y);
                } else {
                    interpolator = new LinearInterpolator();
                }
            }
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }
        // The end frame is left null here; parse fills it from the next keyframe.
        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }

    /** A point written as numbers, as an array [x, y, ...] or as an object {"x": .., "y": ..}. */
    private static PointF readPoint(JsonReader reader, float scale) throws IOException {
        float x = 0;
        float y = 0;
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("x".equals(name)) {
                    x = readNumber(reader);
                } else if ("y".equals(name)) {
                    y = readNumber(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if (token == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            while (reader.peek() != JsonReader.Token.END_ARRAY) {
                reader.skipValue();
            }
            reader.endArray();
        } else if (token == JsonReader.Token.NUMBER) {
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            // In the bare-number form the two numbers sit inside an array the caller has already
            // opened; the rest of it is skipped, and the caller closes it.
            while (reader.hasNext()) {
                reader.skipValue();
            }
        } else {
            // Any other token, such as a string or null, is rejected with an exception rather than
            // read as a point.
            throw new IllegalArgumentException("Unknown point starts with " + token);
        }
        return new PointF(x * scale, y * scale);
    }

    /** A number, or the first number of an array. */
    private static float readNumber(JsonReader reader) throws IOException {
        // Example: {"x": [0.3, 0.5]} reads x as 0.3; the other entries are skipped.
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
