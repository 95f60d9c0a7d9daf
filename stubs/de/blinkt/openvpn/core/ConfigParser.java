// Stand-in: ics-openvpn (not served by the registry): reads an .ovpn text's directives into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private final List<String[]> directives = new ArrayList<>();
    private final List<String> authLines = new ArrayList<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String block = null;
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            String trimmed = line.trim();
            if (block != null) {
                if (trimmed.equals("</" + block + ">")) {
                    block = null;
                } else if (block.equals("auth-user-pass")) {
                    authLines.add(trimmed);
                }
            } else if (trimmed.startsWith("<") && trimmed.endsWith(">")) {
                block = trimmed.substring(1, trimmed.length() - 1);
            } else if (!trimmed.isEmpty()) {
                directives.add(trimmed.split("\\s+"));
            }
        }
        if (block != null) {
            throw new ConfigParseError("missing </" + block + ">");
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        VpnProfile profile = new VpnProfile();
        for (String[] args : directives) {
            // Only the first remote's host and port reach the profile, and inline blocks other
            // than auth-user-pass are dropped, whereas ics-openvpn applies many more directives
            // and inline files.
            if (args[0].equals("remote") && args.length > 1 && profile.mServerName == null) {
                profile.mServerName = args[1];
                if (args.length > 2) {
                    profile.mServerPort = args[2];
                }
            }
        }
        if (authLines.size() >= 2) {
            profile.mUsername = authLines.get(0);
            profile.mPassword = authLines.get(1);
        }
        return profile;
    }
}
