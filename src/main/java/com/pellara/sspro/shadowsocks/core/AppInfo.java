/*
 * Holds an app's icon, label and package name as mutable fields, with setters for label and
 * package name but a getter only for the package name.
 */
package com.pellara.sspro.shadowsocks.core;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private Drawable appIcon;
    private String appLabel;
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }

    public void setAppLabel(String appLabel){
        this.appLabel = appLabel;
    }

    public void setPkgName(String pkgName){
        this.pkgName = pkgName;
    }

    @Override
    public String toString() {
        // A null label or package name prints as null inside the quotes.
        return "AppInfo{" +
                "appIcon=" + appIcon +
                ", appLabel='" + appLabel + '\'' +
                ", pkgName='" + pkgName + '\'' +
                '}';
    }
}
