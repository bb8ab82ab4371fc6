/*
 * Holds one page of the gallery list: a status code and a list of entries. Each entry has an id,
 * title, nickname, view count and a list of picture paths. The fields are private with getters
 * only, so they can only be set by a parser that writes fields directly.
 */
package com.example.car3;

import java.util.List;

/**
 * Response model parsed with Gson in CarGirlFragment. code 0 means success.
 */
public class CarGirlListBeen {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String nickname;
        private int hits;
        private List<String> pic;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public int getHits() {
            return hits;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
