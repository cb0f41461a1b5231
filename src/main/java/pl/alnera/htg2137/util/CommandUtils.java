package pl.alnera.htg2137.util;

public final class CommandUtils {

    private CommandUtils() {
    }

    /**
     * A null command throws NullPointerException; an empty or slash-free line comes back
     * unchanged.
     */
    public static String stripLeadingSlash(String command) {
        // dispatchCommand takes the line without the slash a player would type; only one is
        // dropped.
        return command.startsWith("/") ? command.substring(1) : command;
    }
}
