package app.text;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.jsoup.helper.Validate;

/**
 * A {@link BufferedInputStream} that stops reading when the thread is
 * interrupted, limits the number of bytes read, and enforces a read timeout.
 */
public final class ConstrainableInputStream extends BufferedInputStream {
	public final boolean hasMaxSize;
	public final int maxSize; // max size (bytes) to read from stream. 0 = all
	public int remaining; // bytes left to read
	/**
	 * Measured from construction, not per read: once the total elapsed time exceeds it, every
	 * later read throws.
	 */
	public long timeout = 0; // nanoseconds; 0 disables
	public long startTime;

	public boolean interrupted;

	@Override
	public final int read(final byte[] b, final int off, int len) throws IOException {
		if (interrupted || (hasMaxSize && remaining <= 0))
			return -1;
		// Thread.interrupted clears the thread's flag, so it is recorded here to keep returning
		// end of stream on later reads.
		if (Thread.interrupted()) {
			interrupted = true;
			return -1;
		}
		if (timeout != 0 && System.nanoTime() - startTime > timeout) {
			throw new SocketTimeoutException("Read timeout");
		}

		if (hasMaxSize && len > remaining) // don't read more than desired
			len = remaining;

		try {
			final int read = super.read(b, off, len);
			remaining -= read;
			return read;
		} catch (final SocketTimeoutException ste) {
			return 0; // treat as empty / keep reading
		}
	}

	public ConstrainableInputStream(final InputStream inputStream, final int maxSize) {
		// Buffer of 32768 bytes.
		super(inputStream, 32768);

		Validate.isTrue(maxSize >= 0);
		this.maxSize = maxSize;
		remaining = maxSize;

		// A maxSize of 0 means no limit; negative values are rejected.
		hasMaxSize = maxSize != 0;
		startTime = System.nanoTime();
	}

	// reuses the stream if it is already constrained
	public static ConstrainableInputStream wrap(final InputStream input, final int maxSize) {
		// An existing instance is returned unchanged and the given maxSize is ignored.
		return input instanceof ConstrainableInputStream ? (ConstrainableInputStream) input
				: new ConstrainableInputStream(input, maxSize);
	}

	@Override
	public final void reset() throws IOException {
		super.reset();
		remaining = maxSize - markpos;
	}

}
