/*
 * Holds two filter lists, areas and years, and each entry pairs a label with a check flag. The
 * outer object has getters only, while the entries have setters so that callers can build them or
 * toggle their flags.
 */
package com.ralrarix.sp.http.entity;

import java.util.List;

/**
 * 地区和年代
 */
public class YearAndArea {
    private List<AreaBean> area;
    private List<YearBean> year;

    public List<AreaBean> getArea() {
        return area;
    }

    public List<YearBean> getYear() {
        return year;
    }

    public static class AreaBean {
        private String vod_area;
        /**
         * A primitive, so false until setCheck(true). The label is read with getVod_area, unlike
         * YearBean's getName.
         */
        private boolean check;

        public String getVod_area() {
            return vod_area;
        }

        public void setVod_area(String vod_area) {
            this.vod_area = vod_area;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class YearBean {
        private String name;
        private boolean check;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
