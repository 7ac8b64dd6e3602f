package com.lanvevio.anjia.data;

/**
 * A keyword row of the search suggestions, with the drawable id shown beside it (0 for none).
 */
public class SearchKeyWord {
    private String name;
    private int imageId;

    public SearchKeyWord(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
