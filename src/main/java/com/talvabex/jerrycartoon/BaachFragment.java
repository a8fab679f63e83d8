/*
 * Lists the Baach asset folder into a grid of image cells and turns a tapped cell into a sticker
 * bitmap for Edit_Image. loadFileNames fills fileNames during onCreateView. The adapter draws from
 * that list and the click handler opens files by the same position, so both must see one list.
 * Each tap also updates shared static state on Edit_Image and closes its panel.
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

public final class BaachFragment
  extends Fragment
{
  AssetManager assets;
  Bitmap bitmap;
  String[] listedNames;
  GridView gridView;
  ArrayList<String> fileNames = new ArrayList();
  
  /**
   * Adds to fileNames rather than replacing it. An IOException from list keeps the empty array set
   * beforehand, and a null result returns early, so neither case adds entries.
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
    this.gridView = (GridView)rootView.findViewById(com.talvabex.jerrycartoon.R.id.gvOtherEmoji);
    Edit_Image.stickerPanelOpen = false;
    // loadFileNames only appends, and setRetainInstance keeps this object across view rebuilds, so
    // the list is replaced here to keep each file from appearing twice.
    this.fileNames = new ArrayList();
    this.assets = getActivity().getAssets();
    loadFileNames("Baach");
    // Passing the list itself ties getCount to the entries just loaded; an empty or unreadable
    // folder gives an empty grid.
    this.gridView.setAdapter(new BaachStickerAdapter(getActivity(), this.fileNames));
    this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Edit_Image.stickerPanelOpen = true;
        StickerEvents.onStickerSelected();
        InputStream stream;
        try
        {
          // For the cell at position 0 this opens Baach/ plus fileNames.get(0), the same entry
          // getView showed there.
          stream = BaachFragment.this.assets.open("Baach/" + BaachFragment.this.fileNames.get(position));
        }
        catch (IOException e)
        {
          e.printStackTrace();
          stream = null;
        }
        // A failed open leaves stream null, decodeStream then yields null, and that null is still
        // handed to addStickerBitmap below.
        BaachFragment.this.bitmap = BitmapFactory.decodeStream(stream);
        try
        {
          if (stream != null) {
            // Closing waits until the bitmap is decoded because decoding reads the open stream.
            stream.close();
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        Edit_Image.addStickerBitmap(BaachFragment.this.bitmap);
        // After the sticker is handed over, the grid layout is hidden, the close button gets the
        // cancel icon and the bottom panel is marked hidden.
        Edit_Image.gvRootLayout.setVisibility(View.GONE);
        Edit_Image.closeButton.setImageResource(com.talvabex.jerrycartoon.R.drawable.ic_cancel);
        Edit_Image.bottomPanelShown = false;
      }
    });
    return rootView;
  }
  
  final class BaachStickerAdapter
    extends BaseAdapter
  {
    Context context;
    ArrayList<String> fileNames;
    
    public BaachStickerAdapter(Context context, ArrayList<String> fileNames)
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
      // Returns no item object; positions, echoed unchanged by getItemId, are the only handle on a
      // cell.
      return null;
    }
    
    public final long getItemId(int position)
    {
      return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      // Reuses the recycled cell if the grid supplies one and inflates sticker_cell otherwise.
      if (convertView == null) {
        convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.talvabex.jerrycartoon.R.layout.sticker_cell, null);
      }
      ImageView imageView = (ImageView)convertView.findViewById(com.talvabex.jerrycartoon.R.id.Sticker_cell);
      String path = "///android_asset/Baach/" + this.fileNames.get(position);
      try
      {
        // load the asset image into the cell through the image loader
        Glide.with(this.context).load(path).into(imageView);
      }
      catch (OutOfMemoryError e)
      {
        // An OutOfMemoryError while starting the load is only printed; the cell is returned
        // without a new image.
        System.out.println(e.toString());
      }
      return convertView;
    }
  }
}
