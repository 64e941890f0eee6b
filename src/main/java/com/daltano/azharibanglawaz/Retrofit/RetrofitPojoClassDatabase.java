/*
 * Gson model shared by both RetrofitApiInterfaceDatabase calls: it carries audio entry fields and
 * person fields together, so any key a given response lacks leaves its field null. Every field has
 * a plain getter and setter with no checks.
 */
package com.daltano.azharibanglawaz.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetrofitPojoClassDatabase {

    /**
     * Keys named in SerializedName must match the server's JSON exactly; the Java field name does
     * not affect parsing.
     */
    @SerializedName("audioid")
    @Expose
    private String audioid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("audiolistno")
    @Expose
    private String audiolistno;
    @SerializedName("audiolink")
    @Expose
    private String audiolink;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives, such as a string, a number, a
     * nested map or null; callers must check the type before using it.
     */
    @SerializedName("waztitle")
    @Expose
    private Object waztitle;
    /**
     * The JSON key id is stored in id1 and read through getId1.
     */
    @SerializedName("id")
    @Expose
    private String id1;
    @SerializedName("imagelink")
    @Expose
    private String imagelink;
    @SerializedName("detailsperson")
    @Expose
    private String detailsperson;

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public String getAudiolistno() {
        return audiolistno;
    }

    public void setAudiolistno(String audiolistno) {
        this.audiolistno = audiolistno;
    }

    public String getAudiolink() {
        return audiolink;
    }

    public void setAudiolink(String audiolink) {
        this.audiolink = audiolink;
    }

    public Object getWaztitle() {
        return waztitle;
    }

    public void setWaztitle(Object waztitle) {
        this.waztitle = waztitle;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getImagelink() {
        return imagelink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }
    public String getDetailsperson() {
        return detailsperson;
    }

    public void setDetailsperson(String detailsperson) {
        this.detailsperson = detailsperson;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
