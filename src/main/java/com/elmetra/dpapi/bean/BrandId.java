/*
 * Holds three integer ids for a brand, named dev, acc and pro, with getters and setters. Each
 * Brand carries one, and ConfigUtil.getBrandId receives that Brand together with a build type.
 */
package com.elmetra.dpapi.bean;

public class BrandId {

    private int dev;
    private int acc;
    private int pro;

    public BrandId(int dev, int acc, int pro) {
        this.dev = dev;
        this.acc = acc;
        this.pro = pro;
    }

    public int getDev() {
        return dev;
    }

    public void setDev(int dev) {
        this.dev = dev;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
