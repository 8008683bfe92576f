package com.mivorio.dev230101.app310734;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** Test support: what a user does, waiting for work that ends on the main looper, reading streams. */
final class UserActions {

    private UserActions() {
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms give about ten seconds; on timeout it returns quietly and the
        // caller's assertions fail instead.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks that entry of the context menu that opens. */
    static void longPressAndChoose(View view, CharSequence title) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu is expected as the latest dialog; any other kind fails the cast.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by title text, so two entries with one title pick the first.
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    /** All the bytes of the stream, which it then closes. */
    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // InputStream.readAllBytes needs Java 9 or later.
            return stream.readAllBytes();
        }
    }
}
