package common;

/** String building for messages and script values. */
public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String left, String right) {
        return left + right;
    }

    public static String surround(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String withCount(String message, int count) {
        return message + count;
    }
}
