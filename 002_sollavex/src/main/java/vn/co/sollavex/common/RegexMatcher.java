package vn.co.sollavex.common;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RegexMatcher is the class which valid the correct format String type or not.<br>
 * 
 * 
 */
public class RegexMatcher {

    // Store compiled-regular-expression into memory (cache)
    private static HashMap<String, Pattern> patterns = new HashMap<String, Pattern>();

    /**
     * isMatched method check a given string is matched with pattern or not. It
     * uses Pattern compiled-regex.
     * 
     * @param s String string input
     * @param pattern String regex
     * @return boolean
     */
    public static boolean isMatched(String s, String pattern) {
        // Null input throws IllegalArgumentException whose message is the parameter name.
        if (s == null) {
            throw new IllegalArgumentException("s");
        }

        if (pattern == null) {
            throw new IllegalArgumentException("pattern");
        }

        Pattern regexPattern = getCachedPattern(pattern);
        // A compiled Pattern can be shared across threads; a new Matcher is made on each call.
        Matcher value = regexPattern.matcher(s);

        // matches() requires the whole string to match: "\\d+" matches "123" but not "a123".
        return value.matches();
    }

    /**
     * Get the compiled pattern from the cache, compiling and caching it on first use.
     * 
     * @param aPattern String regex
     * @return Pattern
     */
    private static synchronized Pattern getCachedPattern(String aPattern) {
        // Synchronized because the HashMap is not thread-safe. Entries are never removed, so each
        // distinct pattern string stays cached.
        Pattern regexPattern;
        if (patterns.containsKey(aPattern)){
            // Take exist item
            regexPattern = patterns.get(aPattern);
        } else {            
            // Create newly
            regexPattern = Pattern.compile(aPattern);
            // Stored only after compile succeeds, so a PatternSyntaxException leaves nothing
            // cached.
            patterns.put(aPattern, regexPattern);
        }

        return regexPattern;
    }
}
