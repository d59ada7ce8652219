package com.google.firebase.remoteconfig.internal;

/** Stand-in for a Remote Config internal that MultiCallback names (not served here): the config values that a fetch brought. */
public final class ConfigContainer {
}
