package com.mivorio.dev230101.app310734;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

/** Test support: long-presses a view and picks an entry of the context menu that opens. */
final class ContextMenus {

    private ContextMenus() {
    }

    static void longPressAndChoose(View view, CharSequence title) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }
}
