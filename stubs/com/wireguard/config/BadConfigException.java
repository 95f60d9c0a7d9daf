// Stand-in: WireGuard's config error (its tunnel library, which holds the config classes, is not
// served; see Config).
package com.wireguard.config;

public class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }
}
