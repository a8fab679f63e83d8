/*
 * Builds a thumbnail grid from the TomAndJerry2 asset folder and turns a tapped entry into a
 * Bitmap for Edit_Image. onCreateView creates a new name list, loadStickerList fills it from the
 * folder listing, and StickerAdapter renders from that list. The click handler resolves the tapped
 * position against the same list, decodes the asset, passes the bitmap on, and sets Edit_Image's
 * static flags to close the panel.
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

public final class TomAndJerry2Fragment extends Fragment {
    GridView gridView;
    /**
     * Read by both the fragment and StickerAdapter, and indexed by grid position.
     */
    ArrayList<String> stickerNames = new ArrayList();
    String[] assetFiles;
    AssetManager assets;
    /**
     * Image decoded by the latest tap.
     */
    Bitmap stickerBitmap;

    /**
     * Appends each listed entry. The list is not cleared here, so the caller must supply an empty
     * one. If listing throws, assetFiles remains the empty array and the grid stays empty.
     */
    private void loadStickerList(String str) {
        AssetManager assets = getActivity().getAssets();
        this.assetFiles = new String[0];
        try {
            this.assetFiles = assets.list(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.assetFiles != null) {
            for (int i = 0; i < this.assetFiles.length; i++) {
                this.stickerNames.add(this.assetFiles[i]);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.other_emoji_activity, viewGroup, false);
        // A retained fragment keeps its fields across configuration changes while onCreateView
        // runs again. That is the reason for the reset below.
        setRetainInstance(true);
        this.gridView = (GridView) inflate.findViewById(R.id.gvOtherEmoji);
        Edit_Image.stickerPanelOpen = false;
        // Must precede loadStickerList, which only appends, and the adapter construction, so the
        // adapter reads the filled list.
        this.stickerNames = new ArrayList();
        this.assets = getActivity().getAssets();
        loadStickerList("TomAndJerry2");
        this.gridView.setAdapter(new StickerAdapter(getActivity(), this.stickerNames));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputStream inputStream = null;
                StickerEvents.onStickerSelected();
                Edit_Image.stickerPanelOpen = true;
                try {
                    // The folder name matches the one in getView. A failed open leaves inputStream
                    // null, and it is still decoded.
                    inputStream = TomAndJerry2Fragment.this.assets.open("TomAndJerry2/" + TomAndJerry2Fragment.this.stickerNames.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null result from decodeStream is passed to addStickerBitmap without being
                // checked.
                TomAndJerry2Fragment.this.stickerBitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    // Skips the close when open failed. The stream is closed once decoding is
                    // done.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Edit_Image.addStickerBitmap(TomAndJerry2Fragment.this.stickerBitmap);
                // After the hand-off the grid is hidden, the close icon is set, and
                // bottomPanelShown becomes false.
                Edit_Image.gvRootLayout.setVisibility(View.GONE);
                Edit_Image.closeButton.setImageResource(R.drawable.ic_cancel);
                Edit_Image.bottomPanelShown = false;
            }
        });
        return inflate;
    }

    /**
     * One cell per name in the shared list. getItem returns null, and the id is the position.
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
         * Reuses convertView or inflates sticker_cell with no parent. Glide is given a path in the
         * TomAndJerry2 folder, matching the click handler. An OutOfMemoryError from the call is
         * printed and the view is returned.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_cell, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.Sticker_cell);
            String str = "///android_asset/TomAndJerry2/" + this.stickers.get(i);
            try {
                Glide.with(this.context).load(str).into(imageView);
            } catch (OutOfMemoryError e) {
                System.out.println(e.toString());
            }
            return view;
        }
    }


}
