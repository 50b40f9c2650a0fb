package parser;

import java.io.IOException;

/**
 * Thrown when EBML / Matroska data can't be read as expected.
 */
public class ParseException extends IOException {
    public ParseException(String message) {
        super(message);
    }
}
