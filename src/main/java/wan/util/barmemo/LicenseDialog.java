/*
 * Builds an alert dialog for the icon license without showing it. The dialog has the license
 * title, the app icon, an OK button and the inflated barmemo_license layout as its body.
 */
package wan.util.barmemo;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.TextView;

public abstract class LicenseDialog {
    public static AlertDialog createLicenseDialog(Context context) {
        TextView tv = new TextView(context);
        SpannableString ss = new SpannableString(context.getText(R.string.str_icon_license_message));
        Linkify.addLinks(ss, Linkify.WEB_URLS);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog ad = new AlertDialog.Builder(context)
                .setTitle(R.string.str_icon_license_title)
                .setIcon(R.drawable.icon)
                .setPositiveButton(android.R.string.ok, null)
                .setView(LayoutInflater.from(context).inflate(R.layout.barmemo_license, null))
                .create();
        // Returned unshown; it appears only once the caller calls show().
        return ad;
    }
}
