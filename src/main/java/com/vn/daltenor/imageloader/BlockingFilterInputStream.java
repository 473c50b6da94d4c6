package com.vn.daltenor.imageloader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream so that read and skip keep calling the wrapped stream until the request is fully
 * met or the stream ends.
 */
class BlockingFilterInputStream extends FilterInputStream {
	public BlockingFilterInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int i = 0;
		// If the wrapped stream yields 4 bytes for a 10-byte request and then ends, the result is
		// 4; -1 comes back only when nothing was read, and a byteCount of 0 returns 0.
		for (; i < byteCount;) {
			int read = super.read(buffer, byteOffset + i, byteCount - i);
			if (read == -1) {
				return i == 0 ? -1 : i;
			}
			i += read;
		}
		return i;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		for (int i = 0; i < buffer.length;) {
			int read = super.read(buffer, i, buffer.length - i);
			if (read == -1) {
				return i == 0 ? -1 : i;
			}
			i += read;
		}
		return buffer.length;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long i = 0;
		for (; i < byteCount;) {
			long skipped = super.skip(byteCount - i);
			if (skipped == 0) {
				// skip() made no progress: read one byte to detect end of stream
				int test = super.read();
				if (test < 0) {
					return i;
				}
				// The byte consumed by the probe read counts as skipped, so the total stays exact.
				skipped = 1;
			}
			i += skipped;
		}
		return i;
	}
}
