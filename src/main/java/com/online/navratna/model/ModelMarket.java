/*
 * Holds one market record, with every field a string. Only id, bazar, open_close and
 * open_active_status can be read back. active, status, created_date and close_active_status have
 * setters alone, so their values cannot be read through this class.
 */
package com.online.navratna.model;

public class ModelMarket {

    private String id;
    private String bazar;
    private String open_close;
    private String active;
    private String status;
    private String created_date;
    private String open_active_status;
    private String close_active_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBazar() {
        return bazar;
    }

    public void setBazar(String bazar) {
        this.bazar = bazar;
    }

    public String getOpen_close() {
        return open_close;
    }

    public void setOpen_close(String open_close) {
        this.open_close = open_close;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getOpen_active_status() {
        return open_active_status;
    }

    public void setOpen_active_status(String open_active_status) {
        this.open_active_status = open_active_status;
    }

    public void setClose_active_status(String close_active_status) {
        this.close_active_status = close_active_status;
    }
}
