/*
 * Maps review error codes to a message and a constant-style name; only code -1, a missing Play
 * Store, is filled in.
 */
package lib;

import java.util.HashMap;

/** The review errors' messages and names, by code. */
public class ReviewErrors {
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final HashMap<Integer, String> codeNames = new HashMap<>();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        codeNames.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
