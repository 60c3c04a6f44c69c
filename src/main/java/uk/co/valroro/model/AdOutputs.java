/*
 * Gson model for the ad renditions in a JSON response, one field per output key. Keys absent from
 * the JSON leave their field null, and the getters and setters only read and write the fields.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

public class AdOutputs {

    /**
     * SerializedName is needed because keys like 480p begin with a digit and cannot be Java field
     * names.
     */
    @SerializedName("480p")
    public AdInnerData ad480p;

    @SerializedName("720p")
    public AdInnerData ad720p;

    @SerializedName("360p")
    public AdInnerData ad360p;

    @SerializedName("240p")
    public AdInnerData ad240p;

    @SerializedName("low_bitrate")
    public AdInnerData adLowBitrate;

    public AdInnerData getAd240p() {
        return ad240p;
    }

    public AdInnerData getAd360p() {
        return ad360p;
    }

    public AdInnerData getAd480p() {
        return ad480p;
    }

    public AdInnerData getAd720p() {
        return ad720p;
    }

    public AdInnerData getAdLowBitrate() {
        return adLowBitrate;
    }

    public void setAd240p(AdInnerData ad240p) {
        this.ad240p = ad240p;
    }

    public void setAd360p(AdInnerData ad360p) {
        this.ad360p = ad360p;
    }

    public void setAd480p(AdInnerData ad480p) {
        this.ad480p = ad480p;
    }

    public void setAd720p(AdInnerData ad720p) {
        this.ad720p = ad720p;
    }

    public void setAdLowBitrate(AdInnerData adLowBitrate) {
        this.adLowBitrate = adLowBitrate;
    }
}
