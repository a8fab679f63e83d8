/*
 * Shows every file in the A_Dogs_World asset folder as a grid of thumbnails and, when one is
 * tapped, decodes that asset into a Bitmap and passes it to Edit_Image. onCreateView lists the
 * folder into fileNames through loadAssetNames. It then hands that same list to StickerAdapter,
 * which fills each cell with Glide, and to the click listener, which reads the name at the tapped
 * position. Both build their paths from the same folder name, so a cell and its tap refer to the
 * same asset. The fragment also writes static state on Edit_Image: stickerPanelOpen is cleared
 * when the view is built and set on a tap, and a tap hides gvRootLayout and clears
 * bottomPanelShown.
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

public final class DogsWorldFragment extends Fragment {
    GridView gridView;

    Bitmap bitmap;
    AssetManager assetManager;
    /**
     * Names of the assets, in the order the listing returned them; a cell's grid position is its
     * index here, and StickerAdapter holds this same list object.
     */
    ArrayList<String> fileNames = new ArrayList<String>();
    String[] assetNames;
    /**
     * Appends every entry listed under asset folder f to fileNames without clearing it, so the
     * caller must supply an empty list; a listing failure is printed and adds nothing.
     */
    private void loadAssetNames(String f) {
        AssetManager assetManager = this.getActivity().getAssets();
        // Starts empty so that if list throws, the loop below runs zero times instead of reading
        // an older array.
        assetNames = new String[0];
        try {
            assetNames = assetManager.list(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (assetNames != null) {
            for (int i = 0; i < assetNames.length; i++) {
                fileNames.add(assetNames[i]);
            }
        }
    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.other_emoji_activity, viewGroup, false);
        // A retained fragment keeps its fields across activity recreation, but onCreateView still
        // runs for each new view, so the steps below run again on every rebuild.
        setRetainInstance(true);
        gridView = (GridView) v.findViewById(R.id.gvOtherEmoji);

        Edit_Image.stickerPanelOpen = false;
        // loadAssetNames only appends, so without this fresh list a rebuilt view would list each
        // name again: a folder of 10 files would give 20 cells on the second build.
        fileNames = new ArrayList<String>();
        // The click listener opens assets through this field, so it must be set before the grid
        // can receive a tap.
        assetManager = this.getActivity().getAssets();
        loadAssetNames("A_Dogs_World");

        StickerAdapter adapter = new StickerAdapter(this.getActivity(), fileNames);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Edit_Image.stickerPanelOpen = true;
                StickerEvents.onStickerSelected();
                InputStream inputStream = null;
                try {
                    // position indexes fileNames directly; with names [a.png, b.png, c.png], a tap
                    // on the third cell opens A_Dogs_World/c.png.
                    inputStream = assetManager.open("A_Dogs_World/" + fileNames.get(position));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(inputStream);
                try {
                    // Closing is skipped when open failed and the stream stayed null; decoding has
                    // already finished, so the bitmap does not depend on the stream staying open.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Edit_Image.addStickerBitmap(bitmap);
                // gvRootLayout and closeButton are static members of Edit_Image, so they must be
                // set before any tap reaches this line.
                Edit_Image.gvRootLayout.setVisibility(View.GONE);
                Edit_Image.closeButton.setImageResource(R.drawable.ic_cancel);
                Edit_Image.bottomPanelShown = false;
            }
        });

        return v;
    }

    final class StickerAdapter extends BaseAdapter
    {
        Context context;
        ArrayList<String> fileNames;

        public StickerAdapter(Context context, ArrayList<String> fileNames)
        {
            this.fileNames = fileNames;
            this.context = context;
        }

        public final int getCount()
        {
            return fileNames.size();
        }

        /**
         * Always returns null; the click handler does not use it and reads fileNames by position
         * instead.
         */
        public final Object getItem(int arg0)
        {
            return null;
        }

        /**
         * The id is the position itself, so ids would shift if the list changed.
         */
        public final long getItemId(int position)
        {
            return position;
        }

        /**
         * Reuses the recycled cell when the GridView passes one and inflates sticker_cell only for
         * a new cell, then loads the asset into it using the same folder and index as the click
         * handler.
         */
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the cell root's layout_ attributes are not
                // applied against the grid.
                v = vi.inflate(R.layout.sticker_cell, null);
            }
            ImageView imgView = (ImageView)v.findViewById(R.id.Sticker_cell);
            String baseDir = "///android_asset/A_Dogs_World/";
            // For example, position 0 with first name a.png gives
            // ///android_asset/A_Dogs_World/a.png.
            String path = baseDir + fileNames.get(position);
            try {
                Glide.with(context).load(path).into(imgView);
            }
            catch(OutOfMemoryError out) {
                System.out.println(out.toString());
            }
            return v;
        }

    }
}
