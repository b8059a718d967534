/*
 * Looks up a named value in an entity's saved tag data and wraps it in a typed holder that
 * converts between number, text and boolean forms. getTagValue fills a fresh compound from the
 * entity and picks the first key present, trying the exact key and then the aliases. read maps the
 * stored tag type onto one of four kinds. TagValue then answers asInt, asLong, asDouble, asString
 * and asBoolean on demand, returning an empty optional when a value cannot be represented in the
 * requested form.
 */
package org.dorlanor.stextras.utils;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

import net.minecraft.class_1309;
import net.minecraft.class_2487;

public final class EntityTagUtil {
	/**
	 * Static helpers only; the private constructor blocks instances.
	 */
	private EntityTagUtil() {}

	/** Returns the value for the first key found (numeric first, else string). */
	public static Optional<TagValue> getTagValue(class_1309 entity, String key, String... aliases) {
		Objects.requireNonNull(entity, "entity");
		Objects.requireNonNull(key, "key");

		// A new compound is filled on every call, so each lookup reflects the entity's state at
		// that moment and nothing is cached between calls.
		var root = new class_2487();
		entity.method_5647(root);

		// Exact first
		if (root.method_10545(key)) return Optional.of(read(root, key));

		// Aliases next
		for (var alt : aliases) {
			// Null or empty aliases are skipped, and aliases are tried in argument order; the
			// returned TagValue's key is the alias that matched, not the requested key.
			if (alt != null && !alt.isEmpty() && root.method_10545(alt)) {
				return Optional.of(read(root, alt));
			}
		}
		return Optional.empty();
	}

	/**
	 * Expects a key already known to be present; short and byte are stored as INT and float as
	 * DOUBLE, so only four kinds ever leave this method.
	 */
	private static TagValue read(class_2487 root, String key) {
		// Try numeric first (order: int, long, short, byte, float, double), then string.
		// Tag type ids: 3 int, 4 long, 2 short, 1 byte, 5 float, 6 double, 8 string.
		if (root.method_10573(key, 3)) return TagValue.ofInt(key, root.method_10550(key));
		if (root.method_10573(key, 4)) return TagValue.ofLong(key, root.method_10537(key));
		if (root.method_10573(key, 2)) return TagValue.ofInt(key, root.method_10568(key)); // widen to int
		if (root.method_10573(key, 1)) return TagValue.ofInt(key, root.method_10571(key)); // widen to int
		if (root.method_10573(key, 5)) return TagValue.ofDouble(key, root.method_10583(key));
		if (root.method_10573(key, 6)) return TagValue.ofDouble(key, root.method_10574(key));
		if (root.method_10573(key, 8)) return TagValue.ofString(key, root.method_10558(key));

		// A tag type not matched above is kept only as text; if method_10580 returns null,
		// String.valueOf yields "null".
		return TagValue.ofString(key, String.valueOf(root.method_10580(key))); // fallback
	}

	/** Typed container for a found tag value with safe conversions. */
	public static final class TagValue {
		public enum Kind { INT, LONG, DOUBLE, STRING }

		private final String key;
		private final Kind kind;
		/**
		 * Only the field matching kind carries the value; the factories leave the others at 0 or
		 * null.
		 */
		private final int intValue; private final long longValue; private final double doubleValue; private final String stringValue;

		private TagValue(String key, Kind kind, int intValue, long longValue, double doubleValue, String stringValue) {
			this.key = key; this.kind = kind; this.intValue = intValue; this.longValue = longValue; this.doubleValue = doubleValue; this.stringValue = stringValue;
		}

		public static TagValue ofInt(String k, int v)        { return new TagValue(k, Kind.INT, v, 0, 0, null); }
		public static TagValue ofLong(String k, long v)      { return new TagValue(k, Kind.LONG, 0, v, 0, null); }
		public static TagValue ofDouble(String k, double v)  { return new TagValue(k, Kind.DOUBLE, 0, 0, v, null); }
		/**
		 * Accepts a null value, which asString reports as empty.
		 */
		public static TagValue ofString(String k, String v)  { return new TagValue(k, Kind.STRING, 0, 0, 0, v); }

		public String key() { return key; }
		public Kind kind() { return kind; }

		/**
		 * LONG is returned only if it fits in int. DOUBLE is range-checked before rounding half
		 * up, so 2.5 gives 3 and 3.0e9 gives empty. STRING is parsed after trimming.
		 */
		public OptionalInt asInt() {
			return switch (kind) {
				case INT -> OptionalInt.of(intValue);
				case LONG -> (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) ? OptionalInt.of((int)longValue) : OptionalInt.empty();
				case DOUBLE -> (doubleValue >= Integer.MIN_VALUE && doubleValue <= Integer.MAX_VALUE) ? OptionalInt.of((int)Math.round(doubleValue)) : OptionalInt.empty();
				case STRING -> parseInt(stringValue);
			};
		}

		/**
		 * Never empty for numeric kinds, because DOUBLE goes through Math.round, which clamps past
		 * the long range and maps NaN to 0; only a STRING that fails to parse yields empty.
		 */
		public OptionalLong asLong() {
			return switch (kind) {
				case INT -> OptionalLong.of(intValue);
				case LONG -> OptionalLong.of(longValue);
				case DOUBLE -> OptionalLong.of(Math.round(doubleValue));
				case STRING -> parseLong(stringValue);
			};
		}

		public OptionalDouble asDouble() {
			return switch (kind) {
				case INT -> OptionalDouble.of(intValue);
				case LONG -> OptionalDouble.of(longValue);
				case DOUBLE -> OptionalDouble.of(doubleValue);
				case STRING -> parseDouble(stringValue);
			};
		}

		/**
		 * DOUBLE text comes from Double.toString, so an integral 5.0 reads back as "5.0", not "5".
		 */
		public Optional<String> asString() {
			return switch (kind) {
				case INT -> Optional.of(Integer.toString(intValue));
				case LONG -> Optional.of(Long.toString(longValue));
				case DOUBLE -> Optional.of(Double.toString(doubleValue));
				case STRING -> Optional.ofNullable(stringValue);
			};
		}

		/**
		 * Numeric kinds are true for any nonzero value, so 0.5 is true.
		 */
		public Optional<Boolean> asBoolean() {
			return switch (kind) {
				case INT -> Optional.of(intValue != 0);
				case LONG -> Optional.of(longValue != 0L);
				case DOUBLE -> Optional.of(doubleValue != 0.0);
				case STRING -> parseBool(stringValue);
			};
		}

		/**
		 * Catching Exception also covers a null string, whose trim throws, so null yields empty
		 * instead of an error; the same holds for parseLong and parseDouble.
		 */
		private static OptionalInt parseInt(String s) {
			try { return OptionalInt.of(Integer.parseInt(s.trim())); } catch (Exception e) { return OptionalInt.empty(); }
		}
		private static OptionalLong parseLong(String s) {
			try { return OptionalLong.of(Long.parseLong(s.trim())); } catch (Exception e) { return OptionalLong.empty(); }
		}
		private static OptionalDouble parseDouble(String s) {
			try { return OptionalDouble.of(Double.parseDouble(s.trim())); } catch (Exception e) { return OptionalDouble.empty(); }
		}
		/**
		 * Matching is trimmed and case-insensitive, so " YES " is true; null and any word outside
		 * the two lists give empty.
		 */
		private static Optional<Boolean> parseBool(String s) {
			String v = s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
			return switch (v) {
				case "true", "1", "yes", "y", "on" -> Optional.of(true);
				case "false", "0", "no", "n", "off" -> Optional.of(false);
				default -> Optional.empty();
			};
		}
	}
}
