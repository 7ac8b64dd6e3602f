/*
 * Holds two static nested data classes and no state of its own. MediaUrl keeps several image
 * strings plus an Imgs2 list of MediaInfo entries, and MediaInfo pairs a long Id with a string
 * Value. Because both nested classes are static, their instances carry no reference to the outer
 * class, which is not Serializable, so they serialize on their own.
 */
package com.lanvevio.anjia.models.media;

import java.io.Serializable;
import java.util.List;

public class MediaCenterModel {

    public static class MediaUrl implements Serializable{

        private String Back;
        private String Front;
        private String Hold;
        private String Icon;
        private String Imgs;
        /**
         * Imgs2 holds a list of MediaInfo objects alongside the single Imgs string; setImgs2
         * stores the given list reference as is.
         */
        private List<MediaInfo> Imgs2;

        public String getBack() {
            return Back;
        }

        public String getFront() {
            return Front;
        }

        public String getHold() {
            return Hold;
        }

        public String getIcon() {
            return Icon;
        }

        public String getImgs() {
            return Imgs;
        }

        public List<MediaInfo> getImgs2() {
            return Imgs2;
        }

        public void setBack(String back) {
            Back = back;
        }

        public void setFront(String front) {
            Front = front;
        }

        public void setHold(String hold) {
            Hold = hold;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public void setImgs(String imgs) {
            Imgs = imgs;
        }

        public void setImgs2(List<MediaInfo> imgs2) {
            Imgs2 = imgs2;
        }


    }
    public static class MediaInfo implements Serializable{
        private long Id;
        private String Value;

        public long getId() {
            return Id;
        }

        public String getValue() {
            return Value;
        }

        public void setId(long id) {
            Id = id;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
