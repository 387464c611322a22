package de.talbefen.freudenstadt.kjgdrache;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
