package com.talvabex.jerrycartoon.motionview.adapter.model;

/**
 * A sticker's place and size on the view: its top-left corner and the scale of its image.
 */
public class EntityLayer {
    public float x;
    public float y;
    public float scale = 1F;
}
