/*
 * Holds one sangam bet: its shown text, an int amount that the adapters sum into the total, and
 * the open and close pattis as strings, which keep leading zeros such as 000.
 */
package com.online.navratna.model;

public class ModelFullSangam {

    private String text;
    private int amount;
    private String open_patti;
    private String close_patti;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOpen_patti() {
        return open_patti;
    }

    public void setOpen_patti(String open_patti) {
        this.open_patti = open_patti;
    }

    public String getClose_patti() {
        return close_patti;
    }

    public void setClose_patti(String close_patti) {
        this.close_patti = close_patti;
    }
}
