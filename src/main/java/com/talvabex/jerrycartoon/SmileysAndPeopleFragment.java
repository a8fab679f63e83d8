/*
 * Shows a grid of images from the SmileysAndPeople asset folder and decodes the tapped one into a
 * Bitmap for Edit_Image. Unlike a plain listing, loadStickerList uses the folder's entry count
 * only and generates numbered names, so the grid depends on files being named to that pattern.
 * onCreateView resets the list, fills it, and gives the same list to StickerAdapter. A tap opens
 * the name at that position and passes the bitmap on only when decoding succeeded, then updates
 * Edit_Image's panel flags.
 */
package com.talvabex.jerrycartoon;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class SmileysAndPeopleFragment extends Fragment {
    GridView gridView;
    /**
     * Holds the generated names, and StickerAdapter reads this same list by reference.
     */
    ArrayList<String> stickerNames = new ArrayList();
    String[] assetFiles;
    AssetManager assets;
    /**
     * Bitmap from the last tap, or null when decoding failed.
     */
    Bitmap stickerBitmap;

    /**
     * Appends to stickerNames without clearing it. If listing throws, assetFiles stays empty and
     * no names are produced.
     */
    private void loadStickerList(String str) {
        AssetManager assets = getActivity().getAssets();
        this.assetFiles = new String[0];
        try {
            this.assetFiles = assets.list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the number of listed entries matters. With three files the list becomes
        // Smileys_1.png, Smileys_2.png and Smileys_3.png, whatever the real file names are.
        if (this.assetFiles != null) {
            // Names are built in numeric order instead of using the listed file names.
            for (int i = 0; i < this.assetFiles.length; i++) {
                this.stickerNames.add("Smileys_" + (i + 1) + ".png");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.other_emoji_activity, viewGroup, false);
        // The retained instance may see onCreateView more than once, so the list is recreated
        // before loading instead of being appended to again.
        setRetainInstance(true);
        this.gridView = (GridView) inflate.findViewById(R.id.gvOtherEmoji);
        // This has to happen before loadStickerList and before the adapter is built, or names
        // would repeat or the adapter would hold a stale list.
        this.stickerNames = new ArrayList();
        Edit_Image.stickerPanelOpen = false;
        this.assets = getActivity().getAssets();
        loadStickerList("SmileysAndPeople");
        this.gridView.setAdapter(new StickerAdapter(getActivity(), this.stickerNames));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputStream inputStream = null;
                Edit_Image.stickerPanelOpen = true;
                StickerEvents.onStickerSelected();
                try {
                    // Opens a generated name in the same folder that getView uses. If the file is
                    // absent, open throws and inputStream stays null.
                    inputStream = SmileysAndPeopleFragment.this.assets.open("SmileysAndPeople/" + SmileysAndPeopleFragment.this.stickerNames.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SmileysAndPeopleFragment.this.stickerBitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a successfully decoded bitmap is added. The panel still closes below
                // whether or not a sticker was inserted.
                if (SmileysAndPeopleFragment.this.stickerBitmap != null) {
                    Edit_Image.addStickerBitmap(SmileysAndPeopleFragment.this.stickerBitmap);
                }
                Edit_Image.gvRootLayout.setVisibility(View.GONE);
                Edit_Image.closeButton.setImageResource(R.drawable.ic_cancel);
                Edit_Image.bottomPanelShown = false;
            }
        });
        return inflate;
    }


    /**
     * Cell count follows the generated list. getItem returns null, and getItemId returns the
     * position unchanged.
     */
    final class StickerAdapter extends BaseAdapter {
        ArrayList<String> stickers;
        Context context;

        public StickerAdapter(Context context, ArrayList<String> arrayList) {
            this.stickers = arrayList;
            this.context = context;
        }

        public final int getCount() {
            return this.stickers.size();
        }

        public final Object getItem(int i) {
            return null;
        }

        public final long getItemId(int i) {
            return i;
        }

        /**
         * Recycles convertView or inflates sticker_cell with no parent. Glide receives a path in
         * the same folder as the click handler, so thumbnails and inserted stickers match. An
         * OutOfMemoryError from that call is printed, and the view is still returned.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_cell, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.Sticker_cell);
            String str = "///android_asset/SmileysAndPeople/" + this.stickers.get(i);
            try {
                Glide.with(this.context).load(str).into(imageView);
            } catch (OutOfMemoryError e) {
                System.out.println(e.toString());
            }
            return view;
        }
    }
}
