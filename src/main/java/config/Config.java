package config;

/**
 * The game's settings shared with its JavaScript side.
 */
public class Config {

    /**
     * The JS event names that results are posted under.
     */
    public static class EventType {
        public static final String LoginResult = "LoginResult";
        public static final String PayResult = "PayResult";
    }
}
