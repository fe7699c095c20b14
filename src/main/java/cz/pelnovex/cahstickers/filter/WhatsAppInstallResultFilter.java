/*
 * Registers an intent filter that matches both WhatsApp install result broadcast actions, the
 * negative one and the positive one.
 */
package cz.pelnovex.cahstickers.filter;

import android.content.IntentFilter;

public final class WhatsAppInstallResultFilter extends IntentFilter
{
    public WhatsAppInstallResultFilter()
    {
        this.addAction("WHATSAPP_INSTALL_RESULT_NO");
        this.addAction("WHATSAPP_INSTALL_RESULT_YES");
    }
}
