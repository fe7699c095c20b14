package cz.pelnovex.cahstickers.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.e;

import cz.pelnovex.cahstickers.R;
import cz.pelnovex.cahstickers.Sticker.StickerCatalog;

/**
 * Dialog about adding the sticker packs into the WhatsApp,
 * showing the number of available packs.
 */
public final class AddToWhatsAppDialog extends e
{
    /**
     * Read only when the dialog is built, so it must be set before that. A null listener still
     * gives an OK button, which just closes the dialog.
     */
    public DialogInterface.OnClickListener okListener;

    /**
     * Builds the dialog shown by this fragment.
     */
    @Override
    public final Dialog d()
    {
        // fetch actual pack count
        int packCount = StickerCatalog.getInstance().groupIntoPacks().size();

        // prepare the dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(j());

        // set the dialog message
        builder.setMessage(k().getString(
                R.string.dialog_add_to_whatsapp_question,
                packCount));

        // assign the OK button
        builder.setNeutralButton(
                android.R.string.ok,
                okListener
        );

        // create the dialog and return
        return builder.create();
    }

    /**
     * Takes the saved state and ignores it, so nothing is restored from it.
     */
    @Override
    public final void e(Bundle savedInstanceState)
    {
        // intentionally empty
    }
}
