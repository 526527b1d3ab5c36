package com.obvoto.careasy.organaffairs.beans;

/**
 * 图片新闻: the "data" of the picture-news answer holds a "list" of ListBean.
 */
public class NewsBannerBean {

    public static class DataBean {

        public static class ListBean {

            private String id;

            private String title;

            private String imageUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
