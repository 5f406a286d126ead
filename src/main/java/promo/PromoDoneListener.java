/*
 * Done calls recreate on the main activity, which rebuilds it so that it reads its state again.
 */
package promo;

import android.content.DialogInterface;

/**
 * The claim dialog's Done reopens the main screen, so the unlocked state shows.
 */
public class PromoDoneListener implements DialogInterface.OnClickListener {
    public PromoHelper helper;

    public PromoDoneListener(PromoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.context.recreate();
    }
}
