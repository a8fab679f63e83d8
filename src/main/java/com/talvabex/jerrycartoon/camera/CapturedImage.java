package com.talvabex.jerrycartoon.camera;

/**
 * Holds the last camera capture for the editor.
 */
public class CapturedImage {
    /** The capture as JPEG bytes. */
    public static byte[] bytes;
}
