/*
 * Shows each image in the Animated_Monsters_Inc asset folder as a grid cell and, on a tap, decodes
 * that image and passes it to Edit_Image as a sticker. onCreateView fills fileNames through
 * loadFileNames. The adapter and the tap handler both index that one list, so cell i and tap i
 * name the same file. A tap also writes static Edit_Image flags and views, which must already
 * exist when it runs.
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

public final class AnimatedMonstersFragment
  extends Fragment
{
  AssetManager assets;
  Bitmap bitmap;
  String[] listedNames;
  GridView gridView;
  ArrayList<String> fileNames = new ArrayList();
  
  /**
   * Appends the folder's entries to fileNames without clearing it. listedNames is preset to an
   * empty array, so an IOException leaves nothing to add, and the null check covers a null
   * listing.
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
    // Replaced on each call because loadFileNames only appends; with the instance retained,
    // reusing the old list after a view rebuild would list every file twice.
    this.fileNames = new ArrayList();
    this.assets = getActivity().getAssets();
    loadFileNames("Animated_Monsters_Inc");
    // The adapter stores this list object itself, so its count and names are exactly what
    // loadFileNames just added.
    this.gridView.setAdapter(new AnimatedMonstersStickerAdapter(getActivity(), this.fileNames));
    this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Edit_Image.stickerPanelOpen = true;
        StickerEvents.onStickerSelected();
        InputStream stream;
        try
        {
          stream = AnimatedMonstersFragment.this.assets.open("Animated_Monsters_Inc/" + AnimatedMonstersFragment.this.fileNames.get(position));
        }
        catch (IOException e)
        {
          e.printStackTrace();
          stream = null;
        }
        // If the open failed, stream is null here; decodeStream returns null for missing or
        // undecodable data, and that null still reaches addStickerBitmap.
        AnimatedMonstersFragment.this.bitmap = BitmapFactory.decodeStream(stream);
        try
        {
          if (stream != null) {
            // Closed only after decoding, since decodeStream reads from the open stream.
            stream.close();
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        Edit_Image.addStickerBitmap(AnimatedMonstersFragment.this.bitmap);
        // These three steps hide gvRootLayout, reset the close icon and clear bottomPanelShown, so
        // the panel is closed after each pick.
        Edit_Image.gvRootLayout.setVisibility(View.GONE);
        Edit_Image.closeButton.setImageResource(com.talvabex.jerrycartoon.R.drawable.ic_cancel);
        Edit_Image.bottomPanelShown = false;
      }
    });
    return rootView;
  }
  
  final class AnimatedMonstersStickerAdapter
    extends BaseAdapter
  {
    Context context;
    ArrayList<String> fileNames;
    
    public AnimatedMonstersStickerAdapter(Context context, ArrayList<String> fileNames)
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
      return null;
    }
    
    public final long getItemId(int position)
    {
      return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      // Inflates sticker_cell only when the grid offers no recycled cell to reuse.
      if (convertView == null) {
        convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.talvabex.jerrycartoon.R.layout.sticker_cell, null);
      }
      ImageView imageView = (ImageView)convertView.findViewById(com.talvabex.jerrycartoon.R.id.Sticker_cell);
      // Uses the same folder and list entry the tap handler opens, so a cell's thumbnail is the
      // sticker its tap adds.
      String path = "///android_asset/Animated_Monsters_Inc/" + this.fileNames.get(position);
      try
      {
        // load the asset image into the cell through the image loader
        Glide.with(this.context).load(path).into(imageView);
      }
      catch (OutOfMemoryError e)
      {
        // An OutOfMemoryError while starting the load is printed and the cell is returned without
        // a new image.
        System.out.println(e.toString());
      }
      return convertView;
    }
  }
}
