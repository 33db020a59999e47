// Stands in for Crashlytics' SessionReportingCoordinator (obfuscated n7.l0_2; firebase-crashlytics, not served), named only by TaskDispatcher's unused kind 9.
package n7

import java.io.File

abstract class l0_2 {
    /** the report files' store */
    abstract val b: Persistence

    /** the three report directories */
    class Persistence(val c: File, val d: File, val e: File)
}
