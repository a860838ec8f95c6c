/*
 * Holds which page to open and its width and height ratios, set once by the constructor. Being
 * Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.talnora.web.ads.bean;

import com.talnora.web.ads.EfunAdsWallEntrance;

import java.io.Serializable;

/**
 * Which page to open (system notice or ads wall) and its size as a share of the screen.
 */
public class EfunAdsWallConfigEntity implements Serializable {
    private EfunAdsWallEntrance.AdsWallType adsWallType;
    private float widthRatio;
    private float heightRatio;

    /**
     * Ratios are stored as given; nothing checks their range or that the type is non-null.
     */
    public EfunAdsWallConfigEntity(EfunAdsWallEntrance.AdsWallType adsWallType, float widthRatio, float heightRatio) {
        this.adsWallType = adsWallType;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public EfunAdsWallEntrance.AdsWallType getAdsWallType() {
        return adsWallType;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    public String toString() {
        // Lists all three fields, so a null type prints as null.
        return "EfunAdsWallConfigEntity{adsWallType=" + adsWallType + ", widthRatio=" + widthRatio + ", heightRatio=" + heightRatio + '}';
    }
}
