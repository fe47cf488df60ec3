/*
 * Plain holder for one option: title, subtitle, selected flag, and an int later passed to
 * setImageResource.
 */
package com.landaren.headphone.choice;

public class Choice {
    public String title;
    public String subTitle;
    public boolean isSelect;
    public int imageUrl;

    public Choice(String title, String subTitle, boolean isSelect, int imageUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.isSelect = isSelect;
        this.imageUrl = imageUrl;
    }
}
