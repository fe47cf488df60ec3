/*
 * Groups download details for a device: a version and file URL for a model icon, a version and
 * file URL for a user manual, a swversion string, an int count and nineteen numbered URL slots,
 * swurl1 to swurl19. Each getter returns its field as last set, and fields never set read as null,
 * or 0 for count. The class keeps no array or list of the slots, so code that walks them has to
 * call each numbered getter or setter by name.
 */
package com.landaren.headphone.model.service;

public class ServiceDownloadDeviceInfo {

    /**
     * The icon version and URL are separate strings; the class does not compare versions or tie a
     * URL to its version.
     */
    private String modeliconversion;
    private String modeliconfileurl;
    private String usermanumalversion;
    private String usermanumalfileurl;
    private String swversion;
    /**
     * A plain int that defaults to 0; no method here relates it to how many swurl slots hold a
     * value, so a caller that uses it as a bound over swurl1 to swurl19 must keep the two in step
     * itself, and a value above 19 has no slot to match.
     */
    private int count;
    /**
     * First of nineteen independent slots, each a separate field with its own accessor pair;
     * nothing here fills them in order or rejects gaps, and adding a twentieth means a new field,
     * getter and setter.
     */
    private String swurl1;
    private String swurl2;
    private String swurl3;
    private String swurl4;
    private String swurl5;
    private String swurl6;
    private String swurl7;
    private String swurl8;
    private String swurl9;
    private String swurl10;
    private String swurl11;
    private String swurl12;
    private String swurl13;
    private String swurl14;
    private String swurl15;
    private String swurl16;
    private String swurl17;
    private String swurl18;
    private String swurl19;

    public String getModeliconversion() {
        return modeliconversion;
    }

    public void setModeliconversion(String modeliconversion) {
        this.modeliconversion = modeliconversion;
    }

    public String getModeliconfileurl() {
        return modeliconfileurl;
    }

    public void setModeliconfileurl(String modeliconfileurl) {
        this.modeliconfileurl = modeliconfileurl;
    }

    public String getUsermanumalversion() {
        return usermanumalversion;
    }

    public void setUsermanumalversion(String usermanumalversion) {
        this.usermanumalversion = usermanumalversion;
    }

    public String getUsermanumalfileurl() {
        return usermanumalfileurl;
    }

    public void setUsermanumalfileurl(String usermanumalfileurl) {
        this.usermanumalfileurl = usermanumalfileurl;
    }

    public String getSwversion() {
        return swversion;
    }

    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    public int getCount() {
        return count;
    }

    /**
     * Accepts any int, including zero or negative values, without a check.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getSwurl1() {
        return swurl1;
    }

    public void setSwurl1(String swurl1) {
        this.swurl1 = swurl1;
    }

    public String getSwurl2() {
        return swurl2;
    }

    public void setSwurl2(String swurl2) {
        this.swurl2 = swurl2;
    }

    public String getSwurl3() {
        return swurl3;
    }

    public void setSwurl3(String swurl3) {
        this.swurl3 = swurl3;
    }

    public String getSwurl4() {
        return swurl4;
    }

    public void setSwurl4(String swurl4) {
        this.swurl4 = swurl4;
    }

    public String getSwurl5() {
        return swurl5;
    }

    public void setSwurl5(String swurl5) {
        this.swurl5 = swurl5;
    }

    public String getSwurl6() {
        return swurl6;
    }

    public void setSwurl6(String swurl6) {
        this.swurl6 = swurl6;
    }

    public String getSwurl7() {
        return swurl7;
    }

    public void setSwurl7(String swurl7) {
        this.swurl7 = swurl7;
    }

    public String getSwurl8() {
        return swurl8;
    }

    public void setSwurl8(String swurl8) {
        this.swurl8 = swurl8;
    }

    public String getSwurl9() {
        return swurl9;
    }

    public void setSwurl9(String swurl9) {
        this.swurl9 = swurl9;
    }

    public String getSwurl10() {
        return swurl10;
    }

    public void setSwurl10(String swurl10) {
        this.swurl10 = swurl10;
    }

    public String getSwurl11() {
        return swurl11;
    }

    public void setSwurl11(String swurl11) {
        this.swurl11 = swurl11;
    }

    public String getSwurl12() {
        return swurl12;
    }

    public void setSwurl12(String swurl12) {
        this.swurl12 = swurl12;
    }

    public String getSwurl13() {
        return swurl13;
    }

    public void setSwurl13(String swurl13) {
        this.swurl13 = swurl13;
    }

    public String getSwurl14() {
        return swurl14;
    }

    public void setSwurl14(String swurl14) {
        this.swurl14 = swurl14;
    }

    public String getSwurl15() {
        return swurl15;
    }

    public void setSwurl15(String swurl15) {
        this.swurl15 = swurl15;
    }

    public String getSwurl16() {
        return swurl16;
    }

    public void setSwurl16(String swurl16) {
        this.swurl16 = swurl16;
    }

    public String getSwurl17() {
        return swurl17;
    }

    public void setSwurl17(String swurl17) {
        this.swurl17 = swurl17;
    }

    public String getSwurl18() {
        return swurl18;
    }

    public void setSwurl18(String swurl18) {
        this.swurl18 = swurl18;
    }

    public String getSwurl19() {
        return swurl19;
    }

    public void setSwurl19(String swurl19) {
        this.swurl19 = swurl19;
    }
}
