// Stand-in for IridiumColorAPI: turns '&' colour and format codes into '§' codes.
package com.iridium.iridiumcolorapi;

public class IridiumColorAPI {
    public static String process(String string) {
        // IridiumColorAPI also handles gradient, rainbow and hex patterns.
        return string.replaceAll("(?i)&([0-9a-fk-or])", "\u00a7$1");
    }
}
