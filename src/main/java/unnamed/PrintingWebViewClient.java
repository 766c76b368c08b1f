/*
 * Waits for a WebView page to finish loading, then sends it to the system print service as an A4
 * job named jobName.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintingWebViewClient extends WebViewClient {
    public final Context context;
    public final WebView webView;
    public final String jobName;

    public PrintingWebViewClient(Context context, WebView webView, String str) {
        this.context = context;
        this.webView = webView;
        this.jobName = str;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // When no print service is available, getSystemService returns null and nothing happens;
        // no error is shown.
        PrintManager printManager = (PrintManager) this.context.getSystemService("print");
        if (printManager != null) {
            WebView webView = this.webView;
            String jobName = this.jobName;
            // The same name labels both the print job and the WebView's print document adapter.
            printManager.print(jobName, webView.createPrintDocumentAdapter(jobName),
                    new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
        }
    }
}
