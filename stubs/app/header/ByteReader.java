// Stands for the Reader interface of Glide's DefaultImageHeaderParser (read, getUInt8, getUInt16, skip).
package app.header;

import java.io.IOException;

public interface ByteReader {
    int readFully(byte[] buffer, int count) throws IOException;

    short readByte() throws IOException;

    int readShort() throws IOException;

    long skip(long n) throws IOException;
}
