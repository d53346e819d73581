/*
 * Assembles the loading dialog in code, with no layout resource: the Builder keeps the message,
 * and create() puts a spinner and a text view in one centered row inside a new dialog.
 */
package dev.alam.google.admoblibs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Dialog with a spinner and a message, shown while an ad loads
 *
 */
class AdsProgressDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        /**
         * Stays empty unless setMessage is called, which leaves the text view blank.
         */
        private var message: CharSequence = ""

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        /**
         * Returns a new dialog each call, not yet shown; the caller must show it.
         */
        fun create(): AdsProgressDialog {
            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER
            layout.addView(ProgressBar(context))
            layout.addView(TextView(context).apply { text = message })
            val dialog = AdsProgressDialog(context)
            dialog.setContentView(layout)
            return dialog
        }
    }
}
