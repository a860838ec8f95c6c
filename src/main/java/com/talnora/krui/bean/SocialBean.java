/*
 * Plain holder for one social menu entry: type, icon address and page address start null and are
 * set and read through accessors.
 */
package com.talnora.krui.bean;

/**
 * One item of the social menu: its type, icon url and page url.
 */
public class SocialBean {
    private String type;
    private String imageUrl;
    private String webUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
