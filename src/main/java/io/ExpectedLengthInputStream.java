/*
 * Passes reads through to the wrapped stream while counting the bytes returned. An early end of
 * stream becomes an IOException when fewer than expectedLength bytes have arrived. Both read
 * overloads report their result to onBytesRead, which adds non-negative counts and checks the
 * total only when the inner stream returns -1.
 */
package io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
   public final long expectedLength;
   public int bytesRead;
   public ExpectedLengthInputStream(InputStream in, long length) {
      super(in);
      expectedLength = length;
   }

   @Override
   public synchronized int available() throws IOException {
      return (int) Math.max(expectedLength - bytesRead, in.available());
   }

   @Override
   public synchronized int read() throws IOException {
      int value = super.read();
      onBytesRead(value >= 0 ? 1 : -1);
      return value;
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      return read(buffer, 0, buffer.length);
   }

   @Override
   public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      int read = super.read(buffer, byteOffset, byteCount);
      onBytesRead(read);
      return read;
   }

   /**
    * With expectedLength 10 and bytesRead 7, a result of -1 throws. With bytesRead 10 or more, -1
    * is passed back to the caller unchanged.
    */
   public void onBytesRead(int numBytes) throws IOException {
      if (numBytes < 0) {
         if (expectedLength - bytesRead > 0) {
            throw new IOException(
                    "Failed to read all expected data"
                            + ", expected: "
                            + expectedLength
                            + ", but read: "
                            + bytesRead);
         }
      } else {
         bytesRead += numBytes;
      }
   }
}
