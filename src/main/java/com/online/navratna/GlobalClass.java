package com.online.navratna;

import android.app.Application;

public class GlobalClass extends Application {

    // number of the screen shown
    int frag;

    public void setFrag(int frag) {
        this.frag = frag;
    }
}
