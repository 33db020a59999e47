package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import report.ReadOnlyList;

/** Crashlytics' JSON report parsing: one reader per object, arrays read element by element. */
public final class JsonReaders {
    public interface ObjectReader {
        Object readFrom(JsonReader input) throws IOException;
    }

    public static ReadOnlyList readArray(JsonReader input, ObjectReader reader) throws IOException {
        ArrayList<Object> items = new ArrayList<>();
        input.beginArray();
        while (input.hasNext()) {
            items.add(reader.readFrom(input));
        }
        input.endArray();
        return new ReadOnlyList(items);
    }
}
