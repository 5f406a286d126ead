// Stand-in for the androidx AlertDialog and its Builder, on top of the framework AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class b_2 extends AlertDialog {
    public AlertController d = new AlertController();

    public b_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (d.h != null) {
            setView(d.h);
        }
        super.onCreate(savedInstanceState);
    }

    public static class a_2 {
        public AlertController.b_2 a = new AlertController.b_2();
        public Context context;
        public CharSequence[] items;
        public int checkedItem;
        public DialogInterface.OnClickListener itemListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 b(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemListener = listener;
            return this;
        }

        public b_2 a() {
            b_2 dialog = new b_2(context);
            dialog.setIcon(a.c);
            if (a.e != null) {
                dialog.setTitle(a.e);
            }
            dialog.setMessage(a.g);
            dialog.setButton(BUTTON_POSITIVE, a.h, a.i);
            dialog.setButton(BUTTON_NEGATIVE, a.j, a.k);
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener((parent, view, position, id) -> itemListener.onClick(dialog, position));
                dialog.d.h = list;
            }
            return dialog;
        }

        public b_2 c() {
            b_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
