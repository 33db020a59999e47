// Stands in for Crashlytics' DataTransportCrashlyticsReportSender (obfuscated t7.a_2; not served): its report transform, named only by PairHolderCallback's unused task callback.
package t7

object a_2 {
    @JvmField
    val b = q7.a_2()
}
