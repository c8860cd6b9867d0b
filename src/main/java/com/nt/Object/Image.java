package com.nt.Object;

import java.io.Serializable;

/**
 * A thumbnail and a large image, each a server URL or a locally stored file name.
 */
public class Image implements Serializable {
    private String thumb_image;
    private String large_image;

    /**
     * Either value may be a server URL or a local file name; the object does not record which one
     * it holds.
     */
    public Image(String thumb_image, String large_image) {
        this.thumb_image = thumb_image;
        this.large_image = large_image;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getLarge_image() {
        return large_image;
    }
}
