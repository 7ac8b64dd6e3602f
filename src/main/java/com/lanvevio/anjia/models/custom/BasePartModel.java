/*
 * Carries the shared description of a part: identity, text, three int dimensions, image
 * references, price, colour and texture data. It is Serializable with default field handling, so
 * every field here is written by Java serialization, and RenderPartModel extends it to add layout
 * and rendering state. The copy constructor is how a plain part becomes a RenderPartModel. Getters
 * and setters do no validation, so nulls and any int or long value are stored as given.
 */
package com.lanvevio.anjia.models.custom;

import java.io.Serializable;
import java.util.List;

public class BasePartModel implements Serializable {
    private String id;
    private String name;
    private String desc;
    /**
     * width, height and deep are stored as raw ints; nothing here checks sign or range.
     */
    private int width;
    private int height;
    private int deep;
    private String img;
    private List<String> imgOthers;
    private String prevImg;
    /**
     * Price is a long; setPrice stores any value, including zero or negatives, without a check.
     */
    private long price;
    private boolean scalable;
    private String baseColor;
    private String MD5;
    private String colors;
    private List<String> textures;
    private String sketch;//手稿图像

    public BasePartModel() {
    }

    /**
     * Copies every field from model one by one. The two lists, imgOthers and textures, are copied
     * as references, so the new part and model share the same list objects and a change to either
     * list shows through both. A null model throws NullPointerException at the first field read.
     */
    public BasePartModel(BasePartModel model) {
        id = model.id;
        name = model.name;
        desc = model.desc;
        width = model.width;
        height = model.height;
        deep = model.deep;
        img = model.img;
        imgOthers = model.imgOthers;
        prevImg = model.prevImg;
        price = model.price;
        scalable = model.scalable;
        baseColor = model.baseColor;
        MD5 = model.MD5;
        colors = model.colors;
        textures = model.textures;
        sketch = model.sketch;
    }

    public String getBaseColor() {
        return baseColor;
    }

    public String getColors() {
        return colors;
    }

    public int getDeep() {
        return deep;
    }

    public String getDesc() {
        return desc;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImgOthers() {
        return imgOthers;
    }

    public String getMD5() {
        return MD5;
    }

    public String getName() {
        return name;
    }

    public String getPrevImg() {
        return prevImg;
    }

    public long getPrice() {
        return price;
    }

    public String getSketch() {
        return sketch;
    }

    public List<String> getTextures() {
        return textures;
    }

    public int getWidth() {
        return width;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setBaseColor(String baseColor) {
        this.baseColor = baseColor;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgOthers(List<String> imgOthers) {
        this.imgOthers = imgOthers;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrevImg(String prevImg) {
        this.prevImg = prevImg;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }

    public void setTextures(List<String> textures) {
        this.textures = textures;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
