// Stands in for Crashlytics' CrashlyticsReportWithSessionId (obfuscated n7.b0_2; not served), named only by unused code.
package n7

abstract class b0_2 {
    /** getSessionId */
    abstract fun b(): String
}
