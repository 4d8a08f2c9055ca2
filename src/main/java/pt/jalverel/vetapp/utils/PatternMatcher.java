/*
 * Maps a field type name to a validity check. person, email and pass use regular expressions,
 * default requires non-empty text, and any other name is accepted as valid.
 */
package pt.jalverel.vetapp.utils;

import java.util.regex.Pattern;

public class PatternMatcher {

    //begins with an upper case letter, followed by letters
    public static final Pattern personPattern = Pattern.compile("^\\p{javaUpperCase}\\p{L}*$");


    /**
     * Accepts letters, digits and . _ % + - before the @, then a domain, a final dot and 2 to 6
     * letters. Case is ignored.
     */
    public static final Pattern emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);


    public static final Pattern passPattern = Pattern.compile("^(?=\\S+$).{6,}$");   //min 6 characters, no whitespaces/ spaces


    public static boolean matchToType(String toMatch, String type){
        boolean valid = true;

        switch (type) {
            case "person":
                // Every pattern is anchored with ^ and $, so find accepts only a whole-string
                // match. For example, Ana passes, while ana and Ana Maria fail.
                valid = personPattern.matcher(toMatch).find();
                break;
            case "email":
                valid = emailPattern.matcher(toMatch).find();
                break;
            case "pass":
                valid = passPattern.matcher(toMatch).find();
                break;
            case "default":
                // default only requires non-empty text; callers in this package pass text that is
                // already trimmed.
                valid = !toMatch.isEmpty();
                break;
            default:
                //valid remains true
        }

        return valid;
    }
}
