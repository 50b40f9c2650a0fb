package app.text;

import app.util.TextBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;
import java.util.regex.Pattern;

import org.jsoup.helper.Validate;

public final class StringUtil {
	/**
	 * Index n holds exactly n spaces, for n from 0 to 20.
	 */
	public static final String[] padding = { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ",
			"         ", "          ", "           ", "            ", "             ", "              ",
			"               ", "                ", "                 ", "                  ", "                   ",
			"                    " };
	public static Pattern dotSlashPattern = Pattern.compile("^/((\\.{1,2}/)+)");
	// memory management - cache and reuse builders:
	public static final BuilderStackHolder builderStack = new BuilderStackHolder();

	/**
	 * An empty collection gives ""; a single element is returned as its toString without borrowing
	 * a builder. A null first element throws; later nulls are appended as "null".
	 */
	public static String join(final Collection<?> strings, final String sep) {
		final Iterator<?> iterator = strings.iterator();
		if (!iterator.hasNext())
			return "";
		final String start = iterator.next().toString();
		if (!iterator.hasNext()) // only one, avoid builder
			return start;
		final StringBuilder sb = borrowBuilder();
		Validate.notNull(sb);
		sb.append(start);
		while (iterator.hasNext()) {
			sb.append(sep);
			sb.append(iterator.next());
		}
		return releaseBuilder(sb);
	}

	public static URL resolve(URL base, String relUrl) throws MalformedURLException {
		// a query-only reference is appended to the base path
		if (relUrl.startsWith("?"))
			relUrl = base.getPath() + relUrl;
		URL url = new URL(base, relUrl);
		// strip leading ./ and ../ segments from the resolved path
		String fixedFile = dotSlashPattern.matcher(url.getFile()).replaceFirst("/");
		// getFile excludes the fragment, so it is put back before the URL is rebuilt.
		if (url.getRef() != null) {
			fixedFile = TextBuilder.concatTwo(fixedFile, "#").append(url.getRef()).toString();
		}
		return new URL(url.getProtocol(), url.getHost(), url.getPort(), fixedFile);
	}

	/**
	 * Maintains cached StringBuilders in a flyweight pattern, to minimize new
	 * StringBuilder GCs. The StringBuilder is prevented from growing too large.
	 * <p/>
	 * Care must be taken to release the builder once its work has been done.
	 * 
	 * @return an empty StringBuilder
	 * @see #releaseBuilder
	 */
	public static StringBuilder borrowBuilder() {
		final Stack<StringBuilder> builders = builderStack.get();
		// Builders are pooled per thread; an empty pool makes a new one with capacity 8192.
		return builders.empty() ? new StringBuilder(8192) : builders.pop();
	}

	public static boolean inSortedArray(final String key, final String[] array) {
		// The array must be sorted ascending in natural String order, or the result is undefined.
		return Arrays.binarySearch(array, key) >= 0;
	}

	/**
	 * Tests if a string is blank: null, empty, or only whitespace (space,
	 * tabs, newlines).
	 * @param string string to test
	 * @return if string is blank
	 */
	public static boolean isBlank(final String string) {
		if (string == null || string.length() == 0)
			return true;

		final int l = string.length();
		for (int i = 0; i < l; i++) {
			if (!isWhitespace(string.codePointAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Only these five ASCII characters count; other Unicode spaces such as no-break space do not.
	 */
	public static boolean isWhitespace(final int c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\f' || c == '\r';
	}

	/**
	 * After calling {@link #borrowBuilder()}, you must call this method to
	 * release the builder back into the pool once its task has been completed.
	 * This method will clear the builder, and check for excess growth which may
	 * cause a memory leak.
	 * 
	 * @param sb the StringBuilder to release.
	 * @return the string value of the builder
	 */
	public static String releaseBuilder(StringBuilder sb) {
		Validate.notNull(sb);
		final String string = sb.toString();

		// An oversized builder is replaced rather than cleared, so the pool never keeps a large
		// backing array.
		if (sb.length() > 8192)
			sb = new StringBuilder(8192); // make sure it hasn't grown too big
		else
			sb.delete(0, sb.length());

		final Stack<StringBuilder> builders = builderStack.get();
		builders.push(sb);

		// only hold a limited number of builders, in case they are not all
		// released
		while (builders.size() > 8)
			builders.pop();

		return string;
	}

	public static final class BuilderStackHolder extends ThreadLocal<Stack<StringBuilder>> {
		@Override
		public final Stack<StringBuilder> initialValue() {
			return new Stack<StringBuilder>();
		}
	}
}
