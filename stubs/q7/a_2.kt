// Stands in for Crashlytics' CrashlyticsReportJsonTransform (obfuscated q7.a_2; not served), named only by PairHolderCallback's unused task callback.
package q7

class a_2
