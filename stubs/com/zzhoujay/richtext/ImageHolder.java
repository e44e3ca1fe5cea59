// Stand-in for the RichText library's ImageHolder, which no registry reachable here serves:
// only the members this project calls. The image's source and the size to show it at.
package com.zzhoujay.richtext;

public class ImageHolder {

    private final String source;
    private int width;
    private int height;

    public ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static class SizeHolder {
    }
}
