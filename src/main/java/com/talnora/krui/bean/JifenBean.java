/*
 * Plain holder for the user centre's settings: each function has a visibility flag and an address,
 * and separate audited flags exist for service, cafe and the social entry. The booleans start
 * false and the strings start null until they are set.
 */
package com.talnora.krui.bean;

/**
 * Addresses and visibility of the user-centre functions (social, cafe, bind phone, service).
 */
public class JifenBean {
    /**
     * Visibility codes exactly as the caller passes them.
     */
    private int[] visibilitys;
    private boolean pingtaiVisiable;
    private String addressPingtai;
    private boolean cafeVisiable;
    private String addressCafe;
    private boolean bindPhoneVisiable;
    private String addressBindPhone;
    private boolean audited_service;
    private String addressKefu;
    private boolean audited_cafe;
    private boolean audited_pingtai;

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it show here
     * too.
     */
    public int[] getVisibilitys() {
        return visibilitys;
    }

    /**
     * Keeps the caller's array reference; later edits to that array change what getVisibilitys
     * returns.
     */
    public void setVisibilitys(int[] visibilitys) {
        this.visibilitys = visibilitys;
    }

    public void setPingtaiVisiable(boolean pingtaiVisiable) {
        this.pingtaiVisiable = pingtaiVisiable;
    }

    public String getAddressPingtai() {
        return addressPingtai;
    }

    public void setAddressPingtai(String addressPingtai) {
        this.addressPingtai = addressPingtai;
    }

    public boolean isCafeVisiable() {
        return cafeVisiable;
    }

    public void setCafeVisiable(boolean cafeVisiable) {
        this.cafeVisiable = cafeVisiable;
    }

    public String getAddressCafe() {
        return addressCafe;
    }

    public void setAddressCafe(String addressCafe) {
        this.addressCafe = addressCafe;
    }

    public boolean isBindPhoneVisiable() {
        return bindPhoneVisiable;
    }

    public void setBindPhoneVisiable(boolean bindPhoneVisiable) {
        this.bindPhoneVisiable = bindPhoneVisiable;
    }

    public String getAddressBindPhone() {
        return addressBindPhone;
    }

    public void setAddressBindPhone(String addressBindPhone) {
        this.addressBindPhone = addressBindPhone;
    }

    /**
     * Read together with the matching address to decide whether the service entry is offered.
     */
    public boolean isAudited_service() {
        return audited_service;
    }

    public void setAudited_service(boolean audited_service) {
        this.audited_service = audited_service;
    }

    public String getAddressKefu() {
        return addressKefu;
    }

    public void setAddressKefu(String addressKefu) {
        this.addressKefu = addressKefu;
    }

    public boolean isAudited_cafe() {
        return audited_cafe;
    }

    public boolean isAudited_pingtai() {
        return audited_pingtai;
    }
}
