package com.fentetro.barcafc.objects;

/**
 * One picture of a grid: a bundled asset (category "LOCAL", with its path under assets) or a web
 * image (category "ONLINE", with its image_url and caption).
 */
public class ImageObject {
    private String path;
    private String category;
    private String image_url;
    private String caption;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
