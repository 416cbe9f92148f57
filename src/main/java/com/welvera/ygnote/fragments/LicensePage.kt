/*
 * Fragment hosting a WebView that loads the remote license page as soon as its view is created.
 * onDestroyView destroys the WebView and drops the reference, so the WebView does not outlive the
 * fragment's view.
 */
package com.welvera.ygnote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.welvera.ygnote.R

class LicensePage : Fragment(){
    var webView:WebView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_license, container, false)
        this.webView = view.findViewById<WebView>(R.id.web_view_fragment_license)
        // Logs whether the layout lookup failed to find the WebView.
        System.out.println("jdoe webViwe is null:${this.webView == null}")
        this.webView?.let {
            it.loadUrl("https://license-host.example/app_license_note.html")
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // destroy releases the WebView's internal resources; setting the field to null afterwards
        // stops any further use of the destroyed instance.
        this.webView?.destroy()
        this.webView = null
    }
}
