/*
 * Holds the four values as strings, with getters and setters only.
 */
package com.syvitia.android.ad.model;

/** The paid value of one shown ad. */
public class AdPaid {
    /**
     * No parsing or validation happens here: every value, numbers included, is stored and returned
     * as the text given.
     */
    private String paid_value, currency, precision, ad_network;

    public void setPaid_value(String paid_value) { this.paid_value = paid_value; }
    public String getPaid_value() { return paid_value; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getCurrency() { return currency; }
    public void setPrecision(String precision) { this.precision = precision; }
    public String getPrecision() { return precision; }
    public void setAd_network(String ad_network) { this.ad_network = ad_network; }
    public String getAd_network() { return ad_network; }
}
