/*
 * Shows a license-consent dialog until the user has accepted, and otherwise forwards straight to
 * MainActivity. onCreate reads the "has_accept_license" flag from the "english_study" preferences,
 * defaulting to false. When the flag is false, a dialog shows the agreement text with its two
 * bracketed titles made tappable, and its OK and Cancel buttons are handed to
 * LicenseDialogListener instances. When the flag is true, it starts MainActivity and finishes
 * itself, so Back does not return to this screen.
 */
package com.welvera.ygnote.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.welvera.ygnote.R
import ui.LicenseDialogListener
import ui.LicenseLinkSpan

class WelcomeActivity: Activity() {
     companion object {
         const val defaultMode = 0
     }
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        val linearLayout = findViewById<FrameLayout>(R.id.bg_layout_welcome_activity)

        val pref = getSharedPreferences("english_study", Context.MODE_PRIVATE)
        val hasAcceptLicense = pref.getBoolean("has_accept_license", false)
        if (!hasAcceptLicense) {
            val dialog = Dialog(this, R.style.mystyle)
            dialog.setContentView(R.layout.activity_license)
            // Turning off both outside touches and Back means the dialog can only be closed
            // through its two buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            val textView = dialog.findViewById<TextView>(R.id.textview_dialog_activity_license)
            val builder = SpannableStringBuilder()
            builder.append("请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供交易相关基本功能，我们会收集、使用必要的信息。你可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”接受我们的服务。")
            // Each span covers six characters, which is one bracketed title including 《 and 》.
            // indexOf finds the first title and lastIndexOf the second, so the text must keep
            // exactly these two 《 marks.
            val leftIndex = builder.indexOf("《")
            // The second LicenseLinkSpan argument, 0 here and 1 below, is the only thing that
            // tells the two links apart.
            builder.setSpan(LicenseLinkSpan(this, 0), leftIndex, leftIndex + 6, 0)
            val rightIndex = builder.lastIndexOf("《")
            builder.setSpan(LicenseLinkSpan(this, 1), rightIndex, rightIndex + 6, 0)
            // Without LinkMovementMethod the spans are still drawn, but taps on them are never
            // delivered.
            textView.setMovementMethod(LinkMovementMethod.getInstance())
            textView.setText(builder, TextView.BufferType.SPANNABLE)

            val btnOk = dialog.findViewById<View>(R.id.btn_ok_dialog_activity_license)
            val btnCancel = dialog.findViewById<View>(R.id.btn_cancel_dialog_activity_license)
            // Both buttons use the same listener class, distinguished by the last argument: 0 for
            // OK and 1 for Cancel.
            btnOk.setOnClickListener(LicenseDialogListener(dialog, this, 0))
            btnCancel.setOnClickListener(LicenseDialogListener(dialog, this, 1))
        } else {
            val intentBeginningPage = Intent(this, MainActivity::class.java)
            startActivity(intentBeginningPage)
            finish()
        }

    }
}
