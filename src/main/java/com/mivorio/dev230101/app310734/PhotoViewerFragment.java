/*
 * Shows one viewer page: the photo loaded from assets by Glide, its title and its caption. The
 * page's values live in its argument bundle, so they survive recreation. The caption helper is
 * passed in directly and is fetched again when the page is rebuilt. setCaptionVisible updates the
 * bundle and, while a view exists, the caption on screen.
 */
package com.mivorio.dev230101.app310734;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** One page of the viewer: the full photo from the assets, its title and its caption. */
public class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys; newInstance writes them and the page reads them back.
     */
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "caption_visible";

    private CaptionHelper captionHelper;
    private View captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, CaptionHelper captionHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The helper is held in a field, not the bundle, so a restored page has null here.
        fragment.captionHelper = captionHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, because the pager adds the page view itself.
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The activity's long-press menu (wallpaper, share) opens on the photo.
        getActivity().registerForContextMenu(photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ASSET_PATH))).into(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        TextView caption = (TextView) view.findViewById(R.id.photo_caption);
        caption.setText(args.getString(CAPTION));
        // Kept so setCaptionVisible can reach the caption after creation.
        captionView = caption;
        if (captionHelper == null) {
            // a page the pager restored after a recreate
            captionHelper = CaptionHelper.getInstance(getContext());
        }
        // Applies the saved state with no animation, since the page is only now appearing.
        captionHelper.setCaptionVisible(caption, args.getBoolean(CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this leaves later setCaptionVisible calls updating only the bundle until the
        // view is rebuilt.
        captionView = null;
    }

    /** Keeps the state for a page not yet shown; a shown page's caption changes at once. */
    public void setCaptionVisible(boolean visible, boolean fromMenu) {
        // Writing to the bundle first means a page rebuilt later shows the latest choice.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionView != null) {
            // An animated fade plays only when the change came from the menu.
            captionHelper.setCaptionVisible(captionView, visible, fromMenu);
        }
    }
}
