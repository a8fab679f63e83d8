/*
 * Presents every image in the TomAndJerry asset folder in a grid and, on a tap, decodes the chosen
 * file and adds it to Edit_Image as a sticker. onCreateView rebuilds fileNames from the asset
 * listing and shares that list with the adapter. The click listener indexes the same list by
 * position. The grid reference is static here, and taps update static Edit_Image state.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class TomAndJerryFragment
  extends Fragment
{
  AssetManager assets;
  Bitmap bitmap;
  String[] listedNames;
  /**
   * Static, so it holds the grid from the most recent onCreateView and is shared by every instance
   * of this fragment.
   */
  static GridView gridView;
  ArrayList<String> fileNames = new ArrayList();
  
  /**
   * Appends, never clears. A failed listing keeps the empty array set first, and a null listing
   * returns before the loop, so neither adds names.
   */
  private void loadFileNames(String folder)
  {
    AssetManager assetManager = getActivity().getAssets();
    this.listedNames = new String[0];
    try
    {
      this.listedNames = assetManager.list(folder);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    if (this.listedNames == null) {
      return;
    }
    for (int i = 0; i < this.listedNames.length; i++)
    {
      this.fileNames.add(this.listedNames[i]);
    }
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(com.talvabex.jerrycartoon.R.layout.other_emoji_activity, container, false);
    setRetainInstance(true);
    gridView = (GridView)rootView.findViewById(com.talvabex.jerrycartoon.R.id.gvOtherEmoji);
    Edit_Image.stickerPanelOpen = false;
    // Because the instance is retained and loadFileNames appends, this reset keeps a second
    // onCreateView from doubling every entry.
    this.fileNames = new ArrayList();
    this.assets = getActivity().getAssets();
    loadFileNames("TomAndJerry");
    // The adapter holds this exact list, so cell count and names follow what was just loaded.
    gridView.setAdapter(new TomAndJerryStickerAdapter(getActivity(), this.fileNames));
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Edit_Image.stickerPanelOpen = true;
        StickerEvents.onStickerSelected();
        InputStream stream;
        try
        {
          // Tapping position 3 opens TomAndJerry/ plus fileNames.get(3), the entry the fourth cell
          // displays.
          stream = TomAndJerryFragment.this.assets.open("TomAndJerry/" + TomAndJerryFragment.this.fileNames.get(position));
        }
        catch (IOException e)
        {
          e.printStackTrace();
          stream = null;
        }
        // If opening failed, stream is null; decodeStream returns null for missing or undecodable
        // data, and that null still goes to addStickerBitmap.
        TomAndJerryFragment.this.bitmap = BitmapFactory.decodeStream(stream);
        try
        {
          if (stream != null) {
            // The stream must stay open until decoding finishes and is closed only if it was
            // opened.
            stream.close();
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        Edit_Image.addStickerBitmap(TomAndJerryFragment.this.bitmap);
        // Once the sticker is added, the grid layout is hidden, the close icon becomes the cancel
        // image and bottomPanelShown is cleared.
        Edit_Image.gvRootLayout.setVisibility(View.GONE);
        Edit_Image.closeButton.setImageResource(com.talvabex.jerrycartoon.R.drawable.ic_cancel);
        Edit_Image.bottomPanelShown = false;
      }
    });
    return rootView;
  }
  
  final class TomAndJerryStickerAdapter
    extends BaseAdapter
  {
    Context context;
    ArrayList<String> fileNames;
    
    public TomAndJerryStickerAdapter(Context context, ArrayList<String> fileNames)
    {
      this.fileNames = fileNames;
      this.context = context;
    }
    
    public final int getCount()
    {
      return this.fileNames.size();
    }
    
    public final Object getItem(int position)
    {
      // No item object is exposed; getItemId returns the position unchanged as the id.
      return null;
    }
    
    public final long getItemId(int position)
    {
      return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null) {
        // Inflates sticker_cell only when the grid provides no recycled view.
        convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.talvabex.jerrycartoon.R.layout.sticker_cell, null);
      }
      ImageView imageView = (ImageView)convertView.findViewById(com.talvabex.jerrycartoon.R.id.Sticker_cell);
      // The path matches the asset the click handler opens for this position.
      String path = "///android_asset/TomAndJerry/" + this.fileNames.get(position);
      try
      {
        // load the asset image into the cell through the image loader
        Glide.with(this.context).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
      }
      catch (OutOfMemoryError e)
      {
        // An OutOfMemoryError while starting the load is printed and the cell is returned anyway.
        System.out.println(e.toString());
      }
      return convertView;
    }
  }
}
