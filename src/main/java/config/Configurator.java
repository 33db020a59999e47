package config;

/** Configures settings (firebase-encoders' Configurator). */
public interface Configurator {
    interface Action {
        void configure(Settings input);
    }
}
