/*
 * Value class for one image size, parsed by Gson from url, width and height; two images are equal
 * when all three match.
 */
package com.sydato.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One size of a picture: a remote http(s) URL, or a file: URL for images inside a guide bundle.
 */
public class Image {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image other = (Image) o;
        // Objects.equals treats two null URLs as equal.
        return width == other.width && height == other.height && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal images always share a hash
        // code.
        return Objects.hash(url, width, height);
    }
}
