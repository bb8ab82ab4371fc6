/*
 * Holds one gallery entry's detail answer: a status code, and a data object with the entry's title
 * and its HTML content. There are getters only, so a parser must fill the private fields directly.
 */
package com.example.car3;

/**
 * Response model parsed with Gson in CarGirlDetailActivity. code 0 means success.
 */
public class CarGirlDetailBeen {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
