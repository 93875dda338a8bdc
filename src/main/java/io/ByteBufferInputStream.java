/*
 * Reads a ByteBuffer through the InputStream interface. Each read, skip and reset moves the
 * buffer's own position, so the stream and any other holder of the same buffer share one cursor.
 * mark records the current position and reset returns to it; the read limit passed to mark is
 * ignored.
 */
package io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
   public final ByteBuffer buffer;
   /**
    * -1 means no mark has been set yet, so reset throws until mark is called. After that the mark
    * stays valid for any number of resets.
    */
   public int markPosition = -1; // Initialize markPosition to -1 (not set)
   public ByteBufferInputStream(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   @Override
   public int available() {
      return buffer.remaining();
   }

   @Override
   public synchronized void mark(int readLimit) {
      markPosition = buffer.position();
   }

   @Override
   public boolean markSupported() {
      return true;
   }

   @Override
   public int read() {
      if (!buffer.hasRemaining()) {
         return -1;
      }
      return buffer.get() & 0xFF;
   }

   @Override
   public int read(byte[] output, int offset, int length) {
      if (!buffer.hasRemaining()) {
         return -1;
      }

      // Clamps the request to what remains: with 3 bytes left, a request for 10 copies 3 bytes and
      // returns 3.
      int numBytesToRead = Math.min(length, buffer.remaining());
      buffer.get(output, offset, numBytesToRead);
      return numBytesToRead;
   }

   @Override
   public synchronized void reset() throws IOException {
      if (markPosition == -1) {
         throw new IOException("Cannot reset to unset mark position");
      }
      ((Buffer) buffer).position(markPosition);
   }

   @Override
   public long skip(long byteCount) {
      if (!buffer.hasRemaining()) {
         return -1;
      }

      long toSkip = Math.min(byteCount, buffer.remaining());
      ((Buffer) buffer).position((int) (buffer.position() + toSkip));
      return toSkip;
   }
}
