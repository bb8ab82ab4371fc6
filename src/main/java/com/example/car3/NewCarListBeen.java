/*
 * Holds the response of the monthly new-car list, which NewCarListFragment parses with fastjson: a
 * status code, message, success flag, count and the page's rows as DataBean objects. The fragment
 * reads only status and data from the top level, and from each row its id, name, price, level,
 * launch month and day and cover image. Each field is paired with a public getter and setter, and
 * those accessors are how fastjson fills the object.
 */
package com.example.car3;

import java.util.List;

public class NewCarListBeen {

    private boolean success;
    /**
     * NewCarListFragment treats 1 as success; any other value is passed to onFailure along with
     * the raw body.
     */
    private int status;
    private String message;
    private int count;
    /**
     * The rows of the requested page; the fragment calls size() on this list to detect an empty
     * month, then replaces or appends it in the adapter.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One car series launching in the requested month, shown as one row by NewCarListAdapter.
     */
    public static class DataBean {
        /**
         * Sent as the string extra "id" to CarDetailActivity when its row is tapped.
         */
        private int CsId;
        private String CsName;
        private int CsUV;
        private String AllSpell;
        /**
         * Passed unchanged to GlideUtils.loadImage for the row's cover.
         */
        private String CoverImage;
        private int CarTag;
        /**
         * MYear, MMonth and MDay hold the launch date; the row shows only month and day.
         */
        private int MYear;
        private int MMonth;
        private int MDay;
        private int DateCompare;
        private int WillSaleNewsId;
        private int NewsId;
        private String NewsUrl;
        private String NewsTitle;
        private String NewsShortTitle;
        /**
         * Shown after the "车型 : " label.
         */
        private String Level;
        /**
         * Kept as text and shown as given, with no number parsing.
         */
        private String RefPrice;
        private String FuelType;
        private String WillSaleNewsUrl;
        private String WillSaleNewsTitle;
        private String WillSaleNewsShortTitle;

        /**
         * Read in the item click handler to build the detail intent.
         */
        public int getCsId() {
            return CsId;
        }

        public void setCsId(int CsId) {
            this.CsId = CsId;
        }

        /**
         * Read for the row's name.
         */
        public String getCsName() {
            return CsName;
        }

        public void setCsName(String CsName) {
            this.CsName = CsName;
        }

        public int getCsUV() {
            return CsUV;
        }

        public void setCsUV(int CsUV) {
            this.CsUV = CsUV;
        }

        public String getAllSpell() {
            return AllSpell;
        }

        public void setAllSpell(String AllSpell) {
            this.AllSpell = AllSpell;
        }

        /**
         * Read by NewCarListAdapter as the cover image source.
         */
        public String getCoverImage() {
            return CoverImage;
        }

        public void setCoverImage(String CoverImage) {
            this.CoverImage = CoverImage;
        }

        public int getCarTag() {
            return CarTag;
        }

        public void setCarTag(int CarTag) {
            this.CarTag = CarTag;
        }

        public int getMYear() {
            return MYear;
        }

        public void setMYear(int MYear) {
            this.MYear = MYear;
        }

        /**
         * Read together with getMDay to build the launch date label.
         */
        public int getMMonth() {
            return MMonth;
        }

        public void setMMonth(int MMonth) {
            this.MMonth = MMonth;
        }

        public int getMDay() {
            return MDay;
        }

        public void setMDay(int MDay) {
            this.MDay = MDay;
        }

        public int getDateCompare() {
            return DateCompare;
        }

        public void setDateCompare(int DateCompare) {
            this.DateCompare = DateCompare;
        }

        public int getWillSaleNewsId() {
            return WillSaleNewsId;
        }

        public void setWillSaleNewsId(int WillSaleNewsId) {
            this.WillSaleNewsId = WillSaleNewsId;
        }

        public int getNewsId() {
            return NewsId;
        }

        public void setNewsId(int NewsId) {
            this.NewsId = NewsId;
        }

        public String getNewsUrl() {
            return NewsUrl;
        }

        public void setNewsUrl(String NewsUrl) {
            this.NewsUrl = NewsUrl;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String NewsTitle) {
            this.NewsTitle = NewsTitle;
        }

        public String getNewsShortTitle() {
            return NewsShortTitle;
        }

        public void setNewsShortTitle(String NewsShortTitle) {
            this.NewsShortTitle = NewsShortTitle;
        }

        /**
         * Read for the level text in each row.
         */
        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        /**
         * Read for the price text in each row.
         */
        public String getRefPrice() {
            return RefPrice;
        }

        public void setRefPrice(String RefPrice) {
            this.RefPrice = RefPrice;
        }

        public String getFuelType() {
            return FuelType;
        }

        public void setFuelType(String FuelType) {
            this.FuelType = FuelType;
        }

        public String getWillSaleNewsUrl() {
            return WillSaleNewsUrl;
        }

        public void setWillSaleNewsUrl(String WillSaleNewsUrl) {
            this.WillSaleNewsUrl = WillSaleNewsUrl;
        }

        public String getWillSaleNewsTitle() {
            return WillSaleNewsTitle;
        }

        public void setWillSaleNewsTitle(String WillSaleNewsTitle) {
            this.WillSaleNewsTitle = WillSaleNewsTitle;
        }

        public String getWillSaleNewsShortTitle() {
            return WillSaleNewsShortTitle;
        }

        public void setWillSaleNewsShortTitle(String WillSaleNewsShortTitle) {
            this.WillSaleNewsShortTitle = WillSaleNewsShortTitle;
        }
    }
}
