/*
 * Opens the photo viewer at page 2 and checks that the page's photo was decoded as ARGB_8888. This
 * shows the app's Glide configuration is applied.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alone in its class: Glide is one per process, and a test's end drops the loads it left running. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void theViewersPhotoLoadsWithTheConfiguredDecodeFormat() throws Exception {
        // The index_position extra makes the viewer open at page 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery30312_Content.class).putExtra("index_position", 2);
        Gallery30312_Content viewer = Robolectric.buildActivity(Gallery30312_Content.class, intent).setup().get();
        // Waits until the pager has built page 2, then reads its fragment through the reference
        // the adapter holds.
        UserActions.idleUntil(() -> viewer.pagerAdapter.fragments.get(2) != null);
        ImageView photo = (ImageView) viewer.pagerAdapter.fragments.get(2).get().getView().findViewById(R.id.photo);
        // Glide delivers asynchronously, so the test keeps idling until the drawable arrives.
        UserActions.idleUntil(() -> photo.getDrawable() != null);
        Drawable drawable = photo.getDrawable();
        // A crossfade wraps the result, and layer 1 is the loaded image.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Glide's own default decodes JPEGs as RGB_565
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());
    }
}
