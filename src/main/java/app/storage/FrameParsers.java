package app.storage;

import json.JsonReaders;

/** The reader of one stack frame in a crash report's "frames" array; the frame's fields are skipped. */
final class FrameParsers {
    static final JsonReaders.ObjectReader FRAME = input -> {
        input.skipValue();
        return null;
    };
}
