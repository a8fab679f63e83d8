/*
 * Presents the contents of the Text_stickers asset folder in a grid and, on selection, decodes the
 * picked image into a Bitmap handed to Edit_Image. onCreateView resets the shared name list, fills
 * it with loadStickerList, and binds it to StickerAdapter, so grid positions map straight onto
 * list indexes. The click listener decodes the file at the tapped index and then changes static
 * fields on Edit_Image to close the sticker panel.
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

public final class TextStickersFragment extends Fragment {
    GridView gridView;
    /**
     * One list shared with the adapter, and position i in the grid reads element i.
     */
    ArrayList<String> stickerNames = new ArrayList();
    String[] assetFiles;
    AssetManager assets;
    /**
     * Overwritten with the decoded image on each tap.
     */
    Bitmap stickerBitmap;

    /**
     * Appends the folder's entries in the order list() gives them. Nothing is cleared here, and an
     * IOException leaves assetFiles as the empty array, so no cells appear.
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
        // onCreateView can run again on this retained instance after a configuration change. The
        // list reset below prevents repeated names.
        setRetainInstance(true);
        this.gridView = (GridView) inflate.findViewById(R.id.gvOtherEmoji);
        Edit_Image.stickerPanelOpen = false;
        // Comes before loading and before the adapter is built, because loadStickerList only
        // appends and the adapter must get this new list.
        this.stickerNames = new ArrayList();
        this.assets = getActivity().getAssets();
        loadStickerList("Text_stickers");
        this.gridView.setAdapter(new StickerAdapter(getActivity(), this.stickerNames));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                InputStream inputStream = null;
                Edit_Image.stickerPanelOpen = true;
                StickerEvents.onStickerSelected();
                try {
                    // Uses the same folder as getView. An IOException leaves the stream null,
                    // which then goes to decodeStream.
                    inputStream = TextStickersFragment.this.assets.open("Text_stickers/" + TextStickersFragment.this.stickerNames.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeStream can return null here, and the value goes to addStickerBitmap
                // without a check.
                TextStickersFragment.this.stickerBitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    // Closing waits until decoding has read the stream. A failed close is printed
                    // and otherwise ignored.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Edit_Image.addStickerBitmap(TextStickersFragment.this.stickerBitmap);
                // The final steps hide the grid, reset the close icon, and mark the bottom panel
                // as not shown.
                Edit_Image.gvRootLayout.setVisibility(View.GONE);
                Edit_Image.closeButton.setImageResource(R.drawable.ic_cancel);
                Edit_Image.bottomPanelShown = false;
            }
        });
        return inflate;
    }


    /**
     * Adapter over the fragment's list. The count equals the list size, items are reported as
     * null, and ids are positions.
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
         * When no view is passed, sticker_cell is inflated with no parent. Otherwise the passed
         * view is reused. The folder in the Glide path has to match the click handler's. An
         * OutOfMemoryError from the load is printed and the cell is returned anyway.
         */
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sticker_cell, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.Sticker_cell);
            String str = "///android_asset/Text_stickers/" + this.stickers.get(i);
            try {
                Glide.with(this.context).load(str).into(imageView);
            } catch (OutOfMemoryError e) {
                System.out.println(e.toString());
            }
            return view;
        }
    }
}
