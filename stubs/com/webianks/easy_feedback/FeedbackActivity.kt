// Stands in for the easy-feedback library's FeedbackActivity (not served): hands a feedback mail to the user's email app.
package com.webianks.easy_feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

/** Extras: "email", the address to write to; "with_info", whether the mail carries the device and app details. */
class FeedbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra("email")
        val info = if (!intent.getBooleanExtra("with_info", false)) "" else "\n\n-----\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
            "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\nApp: $packageName ${packageManager.getPackageInfo(packageName, 0).versionName ?: ""}"
        val mail = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback: ${applicationInfo.loadLabel(packageManager)}")
            .putExtra(Intent.EXTRA_TEXT, info)
        startActivity(Intent.createChooser(mail, "Send feedback"))
        finish()
    }
}
