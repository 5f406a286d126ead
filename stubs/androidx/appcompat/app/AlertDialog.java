// Stand-in for the androidx AlertDialog and its Builder, on top of the framework AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    public AlertController mAlert = new AlertController();

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mAlert.mView != null) {
            setView(mAlert.mView);
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        public AlertController.AlertParams P = new AlertController.AlertParams();
        public Context context;
        public CharSequence[] items;
        public int checkedItem;
        public DialogInterface.OnClickListener itemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setIcon(P.mIconId);
            if (P.mTitle != null) {
                dialog.setTitle(P.mTitle);
            }
            dialog.setMessage(P.mMessage);
            dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener((parent, view, position, id) -> itemListener.onClick(dialog, position));
                // The choice list becomes the dialog's custom view, set in onCreate, rather than
                // the alert's built-in list as in androidx, so getListView() on this dialog gives
                // null.
                dialog.mAlert.mView = list;
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
