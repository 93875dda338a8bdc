/*
 * Wraps a ResettableStream as an InputStream. Before rethrowing, read and skip store the
 * IOException they caught in lastError, so a caller can inspect the failure after the exception
 * has propagated. Every other call delegates straight to source. No constructor sets source, so it
 * must be assigned before any call. lastError is only ever overwritten here and never cleared, and
 * the static pool deque is shared by all instances.
 */
package io;

import stream.ResettableStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ExceptionTrackingInputStream extends InputStream {
	public static final ArrayDeque<ExceptionTrackingInputStream> pool = new ArrayDeque<>(0);
	public ResettableStream source;
	public IOException lastError;

	@Override
	public int read() throws IOException {
		try {
			return source.read();
		} catch (IOException e) {
			lastError = e;
			throw e;
		}
	}

	@Override
	public int read(byte[] b) throws IOException {
		try {
			return source.read(b);
		} catch (IOException e) {
			lastError = e;
			throw e;
		}
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		try {
			return source.read(b, off, len);
		} catch (IOException e) {
			lastError = e;
			throw e;
		}
	}

	@Override
	public long skip(long n) throws IOException {
		try {
			return source.skip(n);
		} catch (IOException e) {
			lastError = e;
			throw e;
		}
	}

	@Override
	public int available() {
		return source.available();
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public void mark(int readlimit) {
		source.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void reset() {
		source.reset();
	}
}
