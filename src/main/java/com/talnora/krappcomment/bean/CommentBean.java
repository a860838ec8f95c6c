/*
 * Plain holder filled through setters and read through getters; every field stays null until it is
 * set.
 */
package com.talnora.krappcomment.bean;

/**
 * The rating dialog's texts and the store page of this app, from the server's "appcomment" switch.
 */
public class CommentBean {
    private String alertTitle;
    private String alertMessage;
    private String btn1Name;
    private String btn2Name;
    /**
     * Store page address used by the dialog.
     */
    private String btnUrl;

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getBtn1Name() {
        return btn1Name;
    }

    public void setBtn1Name(String btn1Name) {
        this.btn1Name = btn1Name;
    }

    public String getBtn2Name() {
        return btn2Name;
    }

    public void setBtn2Name(String btn2Name) {
        this.btn2Name = btn2Name;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, showing unset ones as null, which is meant for logging.
        return "CommentBean{alertTitle='" + alertTitle + "', alertMessage='" + alertMessage + "', btn1Name='" + btn1Name
                + "', btn2Name='" + btn2Name + "', btnUrl='" + btnUrl + "'}";
    }
}
