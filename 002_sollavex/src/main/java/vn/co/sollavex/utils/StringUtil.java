/*
 * Static string helpers that treat null gently: emptiness checks, a trim that also strips Unicode
 * blanks, conversion to int and boolean, replacement, SHA-1 hex, collapsing of whitespace, quoting
 * of regex replacements, pascal casing, small substring extractors and XML escaping. Most return
 * null or "" for null input instead of throwing. toInt throws on text that is not a number, and
 * sha1 wraps any failure in IllegalStateException.
 */
package vn.co.sollavex.utils;

import java.security.MessageDigest;
import java.util.regex.Matcher;

/**
 * String utilities. All methods are null-safe.
 *
 */
public final class StringUtil {

    /**
     * Constructor.
     */
    private StringUtil() {
    }

    /**
     * check empty.
     * @param str string
     * @return true if null or ""
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as not empty here; call trim first when blanks should count
        // as empty.
        return str == null || str.length() == 0;
    }

    /**
     * check not empty.
     * @param str string
     * @return true if not null and not ""
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * trim both ends, also the unicode blanks (no-break space, ideographic space).
     * @param str string
     * @return trimmed string, null for null
     */
    public static String trim(String str) {
        if (str == null) {
            return null;
        }
        int start = 0;
        int end = str.length();
        // Two indexes move inward so only one substring is built. The second loop stops at start,
        // so all-blank text gives "".
        while (start < end && isBlank(str.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(str.charAt(end - 1))) {
            end--;
        }
        return str.substring(start, end);
    }

    /**
     * check blank character.
     * @param c character
     * @return true if blank
     */
    private static boolean isBlank(char c) {
        // c <= ' ' catches control characters, isWhitespace catches other separators, and
        // isSpaceChar catches the no-break spaces that isWhitespace leaves out.
        return c <= ' ' || Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * convert to int.
     * @param str string
     * @return 0 for null or blank
     * @throws NumberFormatException when the text is not a number
     */
    public static int toInt(String str) {
        // Blank text counts as 0, so " 12 " gives 12, while text such as "1.5" reaches parseInt
        // and throws.
        if (isEmpty(trim(str))) {
            return 0;
        }
        return Integer.parseInt(trim(str));
    }

    /**
     * replace all occurrences of a text.
     * @param text text
     * @param search text to search
     * @param replacement replacement
     * @return replaced text
     */
    public static String replace(String text, String search, String replacement) {
        // An empty search would otherwise put the replacement between every character, so it
        // returns the text unchanged.
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    /**
     * convert to boolean.
     * @param str string
     * @return true for "true" in any case
     */
    public static boolean toBoolean(String str) {
        // Surrounding blanks are ignored, so " TRUE " gives true; null and any other text give
        // false.
        return "true".equalsIgnoreCase(trim(str));
    }

    /**
     * compare ignoring case.
     * @param str1 string 1
     * @param str2 string 2
     * @return true if both null or equal ignoring case
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    /**
     * SHA-1 digest in hex.
     * @param str string
     * @return hex digest
     */
    public static String sha1(String str) {
        try {
            // String.valueOf turns null into the text "null", so sha1(null) hashes those four
            // characters instead of failing.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(
                    String.valueOf(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, so the
                // result is always 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * collapse runs of blanks to one space.
     * @param str string
     * @return string
     */
    public static String removeSpace(String str) {
        if (str == null) {
            return null;
        }
        // Tabs and newlines count too, so " a \t b " gives "a b". String.trim here does not strip
        // Unicode blanks.
        return str.replaceAll("\\s+", " ").trim();
    }

    /**
     * escape a text to use as the replacement of a regular expression.
     * @param str string
     * @return escaped string
     */
    public static String createStringRegex(String str) {
        if (str == null) {
            return null;
        }
        // Backslashes and dollar signs are escaped so replaceAll takes them literally instead of
        // as group references.
        return Matcher.quoteReplacement(str);
    }

    /**
     * pascal case: "userName" gives "UserName", "SETTING_CODE" gives "SettingCode".
     * @param str string
     * @return string
     */
    public static String pascalCase(String str) {
        if (isEmpty(str)) {
            return str;
        }
        // All-caps input has the rest of each word lowered. Mixed case keeps it, so the inner
        // capital of "userName" survives.
        boolean upper = str.equals(str.toUpperCase());
        StringBuilder sb = new StringBuilder();
        // Leading separators produce an empty first part, which is skipped.
        for (String part : str.split("[_\\-\\s]+")) {
            if (part.length() > 0) {
                sb.append(Character.toUpperCase(part.charAt(0)));
                sb.append(upper ? part.substring(1).toLowerCase() : part.substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * get the last character.
     * @param str string
     * @return last character as a string, "" for empty
     */
    public static String getLastCharacter(String str) {
        if (isEmpty(str)) {
            return "";
        }
        return str.substring(str.length() - 1);
    }

    /**
     * get the text between the first occurrence of a character and the next one.
     * @param str string
     * @param c character
     * @return internal string, "" when not found
     */
    public static String getInternalString(String str, char c) {
        if (str == null) {
            return "";
        }
        int start = str.indexOf(c);
        // For example getInternalString("a|b|c", '|') gives "b", while a single '|' gives "".
        int end = start < 0 ? -1 : str.indexOf(c, start + 1);
        if (end < 0) {
            return "";
        }
        return str.substring(start + 1, end);
    }

    /**
     * escape xml characters.
     * @param str string
     * @return escaped string
     */
    public static String escapeXml(String str) {
        if (str == null) {
            return null;
        }
        // & is replaced first so the entities added afterwards are not escaped a second time.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
