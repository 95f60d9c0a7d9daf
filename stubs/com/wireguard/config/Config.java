// Stand-in: WireGuard's config parser (its tunnel library, which holds the config classes, is not
// served). It reads the [Interface] and [Peer] sections as key = value lines; an interface needs a
// PrivateKey and each peer a PublicKey.
package com.wireguard.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Config {
    private final Map<String, String> interfaceSection;
    private final List<Map<String, String>> peers;

    private Config(Map<String, String> interfaceSection, List<Map<String, String>> peers) {
        this.interfaceSection = interfaceSection;
        this.peers = peers;
    }

    public static Config parse(BufferedReader reader) throws IOException, BadConfigException {
        Map<String, String> iface = null;
        List<Map<String, String>> peers = new ArrayList<>();
        Map<String, String> section = null;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            int comment = line.indexOf('#');
            String trimmed = (comment >= 0 ? line.substring(0, comment) : line).trim();
            if (trimmed.isEmpty()) continue;
            if (trimmed.equalsIgnoreCase("[Interface]")) {
                if (iface != null) throw new BadConfigException("Multiple [Interface] sections");
                section = iface = new LinkedHashMap<>();
            } else if (trimmed.equalsIgnoreCase("[Peer]")) {
                section = new LinkedHashMap<>();
                peers.add(section);
            } else {
                int equals = trimmed.indexOf('=');
                if (section == null || equals <= 0) throw new BadConfigException("Unexpected line: " + trimmed);
                // Any key is stored and no value is checked, so a malformed key or an unknown
                // attribute passes this stub, whereas WireGuard's parser decodes each known
                // attribute and rejects unknown ones.
                section.put(trimmed.substring(0, equals).trim().toLowerCase(), trimmed.substring(equals + 1).trim());
            }
        }
        if (iface == null) throw new BadConfigException("Missing [Interface] section");
        if (!iface.containsKey("privatekey")) throw new BadConfigException("Missing PrivateKey");
        for (Map<String, String> peer : peers) {
            if (!peer.containsKey("publickey")) throw new BadConfigException("Missing PublicKey");
        }
        return new Config(iface, peers);
    }
}
