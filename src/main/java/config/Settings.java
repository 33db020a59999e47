package config;

/** The settings a Configurator.Action receives. */
public final class Settings {
}
