/*
 * Gson target for the ad-config server's slot-list reply: a data list whose entries each carry an
 * astatus number, an adname and a links string, with getters only.
 */
package com.ralrarix.sp.ad.matrix;

import java.util.List;

/**
 * The ad-config server's slot list.
 */
public class MadsListEntity {
    /**
     * Nothing in this class assigns it, so it stays null until a parser fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int astatus;
        private String adname;
        private String links;

        public int getAstatus() {
            return astatus;
        }

        public String getAdname() {
            return adname;
        }

        public String getLinks() {
            return links;
        }
    }
}
