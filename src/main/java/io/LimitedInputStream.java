/*
 * Caps reads and skips after mark at the mark's readlimit. mark sets limit, and each read or skip
 * subtracts what it consumed. Once limit reaches 0, reads return -1 and skip returns 0.
 * Integer.MIN_VALUE means no cap, which is the state before any mark and after each reset.
 */
package io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
	
	public int limit = Integer.MIN_VALUE;

	public LimitedInputStream(ExceptionTrackingInputStream in) {
		super(in);
	}

	@Override
	public synchronized void mark(int readlimit) {
		super.mark(readlimit);
		limit = readlimit;
	}

	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		limit = Integer.MIN_VALUE;
	}

	@Override
	public int available() throws IOException {
		return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
	}

	@Override
	public int read() throws IOException {
		if (clampToLimit(1) == -1) {
			return -1;
		}

		int result = super.read();
		consumeLimit(1);
		return result;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		byteCount = (int) clampToLimit(byteCount);
		if (byteCount == -1) {
			return -1;
		}

		int read = super.read(buffer, byteOffset, byteCount);
		consumeLimit(read);
		return read;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		byteCount = clampToLimit(byteCount);
		if (byteCount == -1) {
			return 0;
		}

		byteCount = super.skip(byteCount);
		consumeLimit(byteCount);
		return byteCount;
	}

	/**
	 * With limit 5, a request for 8 becomes 5. A read of 5 then brings limit to 0, and the next
	 * call gets -1.
	 */
	public long clampToLimit(long byteCount) {
		if (limit == 0) {
			return -1;
		} else if (limit != Integer.MIN_VALUE && byteCount > limit) {
			return limit;
		}
		return byteCount;
	}

	public void consumeLimit(long numBytesRead) {
		if (limit != Integer.MIN_VALUE && numBytesRead != -1) {
			limit -= (int) numBytesRead;
		}
	}
}
