/*
 * Provides one shared, unmodifiable empty map of strings to string lists; any attempt to modify it
 * throws.
 */
package app.util2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapConstants {
	public static final Map<String, List<String>> EMPTY_MAP = Collections
			.unmodifiableMap(new HashMap<String, List<String>>());
}
