package com.obvoto.careasy.organaffairs.beans;

/**
 * Picture news: the "data" of the picture-news answer holds a "list" of ListBean.
 */
public class NewsBannerBean {

    public static class DataBean {

        /**
         * One picture news item: id, title and image url. There are only getters.
         */
        public static class ListBean {

            private String id;

            private String title;

            private String imageUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
