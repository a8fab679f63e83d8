/*
 * Lists the files in the Bigli_Migli asset folder as grid cells and inserts the tapped one into
 * Edit_Image as a decoded Bitmap. Control runs from onCreateView, which resets the name list and
 * calls loadStickerList, to StickerAdapter, which shows that list. A tap then uses the same index
 * to open and decode the asset. After handing the bitmap to Edit_Image, the click handler updates
 * several of its static fields to close the sticker panel.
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

public final class BigliMigliFragment extends Fragment {
    GridView gridView;
    /**
     * Shared by reference with StickerAdapter, so an index here equals a grid position.
     */
    ArrayList<String> stickerNames = new ArrayList();
    String[] assetFiles;
    AssetManager assets;
    /**
     * Most recent sticker decoded on a tap.
     */
    Bitmap stickerBitmap;

    /**
     * Lists the folder and appends each entry. It never clears the list, so duplicates appear
     * unless the caller starts from an empty list. If listing fails, assetFiles stays as the empty
     * array.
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
        // The retained fragment can get onCreateView again without being rebuilt. The fresh
        // ArrayList below keeps each pass from adding to the previous names.
        setRetainInstance(true);
        this.gridView = (GridView) inflate.findViewById(R.id.gvOtherEmoji);
        Edit_Image.stickerPanelOpen = false;
        // This must run before loadStickerList and before the adapter is created, so the adapter
        // reads the list that was just filled.
        this.stickerNames = new ArrayList();
        this.assets = getActivity().getAssets();
        loadStickerList("Bigli_Migli");
        this.gridView.setAdapter(new StickerAdapter(getActivity(), this.stickerNames));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputStream inputStream = null;
                Edit_Image.stickerPanelOpen = true;
                StickerEvents.onStickerSelected();
                try {
                    // The folder prefix must match the one in getView. If open throws, the null
                    // stream still goes to decodeStream.
                    inputStream = BigliMigliFragment.this.assets.open("Bigli_Migli/" + BigliMigliFragment.this.stickerNames.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null result from decodeStream is not filtered here and reaches
                // addStickerBitmap.
                BigliMigliFragment.this.stickerBitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    // The null check covers a failed open. The close happens after decoding is
                    // finished.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Edit_Image.addStickerBitmap(BigliMigliFragment.this.stickerBitmap);
                // The grid is hidden, the close icon is reset, and bottomPanelShown is cleared
                // after the sticker is passed on.
                Edit_Image.gvRootLayout.setVisibility(View.GONE);
                Edit_Image.closeButton.setImageResource(R.drawable.ic_cancel);
                Edit_Image.bottomPanelShown = false;
            }
        });
        return inflate;
    }


    /**
     * Draws one cell per name in the fragment's list. getItem gives null, so positions must be
     * resolved through stickers, and ids equal positions.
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
         * A given convertView is reused; otherwise sticker_cell is inflated with no parent. The
         * Glide path prefix must match the folder opened on click. An OutOfMemoryError from
         * Glide's call is printed, and the cell is returned without an image request.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_cell, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.Sticker_cell);
            String str = "///android_asset/Bigli_Migli/" + this.stickers.get(i);
            try {
                Glide.with(this.context).load(str).into(imageView);
            } catch (OutOfMemoryError e) {
                System.out.println(e.toString());
            }
            return view;
        }
    }
}
