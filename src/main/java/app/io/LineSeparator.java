package app.io;

import org.apache.commons.io.StandardLineSeparator;

/** commons-io's StandardLineSeparator constants under the name IoUtils uses. */
final class LineSeparator {
    static final StandardLineSeparator LF = StandardLineSeparator.LF;
    static final StandardLineSeparator CRLF = StandardLineSeparator.CRLF;
}
