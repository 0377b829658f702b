package com.online.navratna.model;

// A half sangam bet: type 1 is open ank with close patti, type 2 close ank with open patti
public class ModelHalfSangam extends ModelFullSangam {

    private int type;
    private String open_ank;
    private String close_ank;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpen_ank() {
        return open_ank;
    }

    public void setOpen_ank(String open_ank) {
        this.open_ank = open_ank;
    }

    public String getClose_ank() {
        return close_ank;
    }

    public void setClose_ank(String close_ank) {
        this.close_ank = close_ank;
    }
}
